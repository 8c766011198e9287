/*
 * Writes error-level log lines under one fixed tag; a null message is logged as "null".
 */
package com.alvetia.ah.tools;

import android.util.Log;

/**
 * 调试日志
 */
public class LogTools {
	private static final String TAG = "alvetia";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
