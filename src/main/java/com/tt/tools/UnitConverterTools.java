/*
 * Converts dp values to whole pixels for the context's screen density, and rounds doubles half-up
 * to a chosen number of decimals.
 */
package com.tt.tools;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 单位换算
 */
public class UnitConverterTools {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static double round(double value, int scale) {
		// Going through Double.toString keeps the decimal as printed, so round(2.675, 2) gives
		// 2.68.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
