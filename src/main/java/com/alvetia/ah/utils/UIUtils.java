/*
 * Converts dp to pixels, rounding to the nearest pixel: 3 dp at density 1.5 gives 5, not 4.
 */
package com.alvetia.ah.utils;

import android.content.Context;

/**
 * 界面尺寸换算
 */
public class UIUtils {

	public static int dip2Px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
