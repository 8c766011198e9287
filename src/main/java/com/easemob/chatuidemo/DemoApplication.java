package com.easemob.chatuidemo;

import android.app.Application;

/**
 * The app's Application (android:name in the manifest): makes the chat helper at start, since
 * every chat screen reaches it through HXSDKHelper.getInstance().
 */
public class DemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new DemoHXSDKHelper().onInit(this);
	}
}
