/*
 * Static helpers for picked images. uri2filePath turns a gallery Uri into a file path. The other
 * two methods pass their work to com.tt.tools.BitmapTools, and saveZoomBitmapToSDCard first picks
 * which call to make from its two flags.
 */
package com.alvetia.ah.photoutils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tt.tools.ScreenTools;

import java.io.IOException;

/**
 * 选图上传用的图片处理
 */
public class BitmapTools {

	/**
	 * 相册返回的 Uri 转为文件路径；取不到时为 null
	 */
	public static String uri2filePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path, so no query is made.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// For any other scheme the MediaStore DATA column is queried; a null cursor or an empty
		// result gives null.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			// The cursor is closed in finally, so it is released on every return and when
			// getColumnIndexOrThrow throws.
			cursor.close();
		}
	}

	/**
	 * 按最大边长 1280 采样读入图片
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return com.tt.tools.BitmapTools.revitionImageSize(path);
	}

	/**
	 * zoom 时按屏幕宽度缩小；save 时以 JPEG 存到 path，否则只返回缩放后的图
	 */
	public static Bitmap saveZoomBitmapToSDCard(Bitmap bitmap, ScreenTools.Screen screen, String path, String dir,
			boolean zoom, boolean save) throws IOException {
		if (save) {
			return com.tt.tools.BitmapTools.saveZoomBitmapToSDCard(bitmap, screen, path, dir, zoom);
		}
		// When both flags are false, the same Bitmap object that was passed in is returned.
		return zoom ? com.tt.tools.BitmapTools.zoomToScreen(bitmap, screen) : bitmap;
	}
}
