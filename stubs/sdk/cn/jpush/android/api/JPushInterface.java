// Stand-in for the JPush SDK (not served by any registry): the push service's client. No push server is reached: setAlias keeps the alias in sAlias (what a push would be
// addressed to) and answers 0 on the main thread; a push is delivered by broadcasting the receiver's intent with these actions and extras.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/** The alias last set; "" clears it. */
	public static String sAlias = "";

	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		sAlias = alias;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, null);
				}
			});
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
