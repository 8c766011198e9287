package com.alvetia.ah.network;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class PostCallData {
    private String result = "";
	
	public String postCall(String url, String name, String user_key, String title, String telephone, int engineer_id, int type){
		Map<String, Object> mParameters = new HashMap<String, Object>();
		mParameters.put("name", name);
		mParameters.put("user_key", user_key);
		mParameters.put("title", title);
		mParameters.put("telephone", telephone);
		mParameters.put("engineer_id", String.valueOf(engineer_id));
		mParameters.put("type", String.valueOf(type));
		NetWorks.postData(url, mParameters, new Observer<String>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onNext(String s) {
				result = s;
			}

			@Override
			public void onError(Throwable e) {
				result = "";
			}
		});
		return result;
	}
	
}
