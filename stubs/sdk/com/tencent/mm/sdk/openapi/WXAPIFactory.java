// Stand-in for the WeChat SDK (not served by any registry): makes the link to WeChat. No payment is ever made: each request sent is answered, on the main thread, with
// errCode ERR_USER_CANCEL to the handler last given to handleIntent (as WeChat does when the user backs out).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static final int ERR_USER_CANCEL = -2;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private IWXAPIEventHandler mHandler = null;

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			/** No intent here carries a WeChat answer; the handler is kept for the answers to come. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				mHandler = handler;
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (mHandler != null) {
							BaseResp resp = new BaseResp();
							resp.errCode = ERR_USER_CANCEL;
							mHandler.onResp(resp);
						}
					}
				});
				return true;
			}
		};
	}
}
