// Stand-in for the Umeng share SDK (not served by any registry): the share SDK's hooks into the activity; no platform screen is opened, so no result comes back and nothing is held.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI sInstance = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return sInstance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}
}
