// Stand-in for the Baidu navigation SDK (not served by any registry): the navigation manager; the stand-in runs no engine, so there is nothing to release.
package com.baidu.navisdk;

import android.content.Context;

public class BaiduNaviManager {
	private static final BaiduNaviManager sInstance = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return sInstance;
	}

	public void uninitEngine(Context context) {
	}
}
