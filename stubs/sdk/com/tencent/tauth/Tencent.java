// Stand-in for the Tencent QQ SDK (not served by any registry): the QQ link; no QQ sign-in or share is ever started, so no result comes back.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
