/*
 * Posts a fixed set of form fields through NetWorks and turns the asynchronous reply into a return
 * value by blocking the calling thread on a latch until the observer finishes.
 */
package com.alvetia.ah.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observer;

public class PostCallData {
    private String result = "";
	
	public String postCall(String url, String name, String user_key, String title, String telephone, int engineer_id, int type){
		Map<String, Object> mParameters = new HashMap<String, Object>();
		mParameters.put("name", name);
		mParameters.put("user_key", user_key);
		mParameters.put("title", title);
		mParameters.put("telephone", telephone);
		// Numeric ids are sent as strings; for example, engineer_id 7 becomes "7".
		mParameters.put("engineer_id", String.valueOf(engineer_id));
		mParameters.put("type", String.valueOf(type));
		final CountDownLatch done = new CountDownLatch(1);
		NetWorks.postData(url, mParameters, new Observer<String>() {
			@Override
			public void onCompleted() {
				done.countDown();
			}

			@Override
			public void onNext(String s) {
				result = s;
			}

			@Override
			public void onError(Throwable e) {
				result = "";
				done.countDown();
			}
		});
		try {
			// Returns after onCompleted or onError. result then holds the last onNext body, or an
			// empty string after an error or when no body arrived. An interrupt restores the
			// interrupt flag and returns whatever result holds at that moment.
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return result;
	}
	
}
