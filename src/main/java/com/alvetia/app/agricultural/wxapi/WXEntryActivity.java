/*
 * Receives the result of a share through the WeChat SDK. It shows a toast for success, cancel or
 * failure, then closes itself. Launches that the SDK does not recognise, and any incoming request,
 * close the screen straight away.
 */
package com.alvetia.app.agricultural.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tt.toast.ShowMessage;

import org.json.JSONObject;

/**
 * 微信分享的回调页面：提示分享结果后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * 微信分享结果，object 的 status 为 success、cancel 或 fail
	 */
	public interface ShareWXResult {
		void showShareWxResult(JSONObject object);
	}

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The api is created in onCreate, and onNewIntent relies on it existing.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 不是微信发来的启动不做处理
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored Intent keeps getIntent in step with the newest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are not handled here, so the screen simply closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Code 0 means success and -2 means the user cancelled. Every other code is reported as a
		// failure.
		switch (resp.errCode) {
		case 0:
			ShowMessage.showToast(this, "分享成功");
			break;
		case -2:
			ShowMessage.showToast(this, "分享取消");
			break;
		default:
			ShowMessage.showToast(this, "分享失败");
			break;
		}
		finish();
	}
}
