/*
 * Loads an image URL into an ImageView with Glide and the stored context.
 */
package com.alvetia.ah.cache;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片载入 ImageView（经 Glide 的内存与磁盘缓存）
 */
public class ImageDownloader {
	private final Context mContext;

	public ImageDownloader(Context context) {
		mContext = context;
	}

	public void download(String url, ImageView imageView, ImageView.ScaleType scaleType) {
		// Set before the load, since Glide reads the view's scale type when it starts the request.
		imageView.setScaleType(scaleType);
		Glide.with(mContext).load(url).into(imageView);
	}
}
