/*
 * Only declares the callback that hands a loaded bitmap back with its ImageView and any extra
 * values.
 */
package com.alvetia.ah.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 相册缩略图缓存；图片加载完成时经 ImageCallback 交给界面
 */
public class BitmapCache {

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
