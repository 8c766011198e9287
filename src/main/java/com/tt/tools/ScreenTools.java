/*
 * Reads the display size in pixels from the context's resources and can turn off an activity's
 * title bar. Screen is a plain holder of width and height that BitmapTools uses to cap image
 * width.
 */
package com.tt.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * 屏幕尺寸与窗口设置
 */
public class ScreenTools {

	/**
	 * getScreenPix fills these mutable fields; a width of zero or less makes zoomToScreen skip
	 * scaling.
	 */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		return screen;
	}

	public static int getScreenWidthPix(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPix(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 去掉标题栏，须在 setContentView 之前调用
	 */
	public static void setScreenNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
