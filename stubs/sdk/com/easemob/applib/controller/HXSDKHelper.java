// Stand-in for the Easemob demo library's HXSDKHelper (not served by any registry): holds the app's
// helper, made once at start (the app's Application calls onInit), and the chat login state.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {
	private static HXSDKHelper me = null;
	protected Context appContext = null;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		return true;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	// unbindDeviceToken matters to push only, which this process has none of.
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
