// Stand-in for the iFlytek statistics SDK (not served by any registry): usage events; nothing is recorded.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

	public static void onEvent(Context context, String eventId) {
	}
}
