/*
 * Logs error-level messages under a fixed tag; a null message becomes "null".
 */
package com.alvetia.ah.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
	private static final String TAG = "alvetia";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
