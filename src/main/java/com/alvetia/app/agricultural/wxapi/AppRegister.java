/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API handle from the
 * context and registers the app id with WeChat.
 */
package com.alvetia.app.agricultural.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信广播接收器，用来向微信注册应用
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
