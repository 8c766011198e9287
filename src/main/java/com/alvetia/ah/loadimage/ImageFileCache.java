/*
 * Builds two fixed paths under the external storage root, one for cached media and one for web
 * packages. Each getter only joins strings and creates no directory.
 */
package com.alvetia.ah.loadimage;

import android.os.Environment;

/**
 * 应用在 SD 卡上的目录：缓存（图片、录音、视频的临时文件）和网页包
 */
public class ImageFileCache {
	private static final String CACHE_DIR = "alvetia/ImgCach";
	private static final String MALL_DIR = "alvetia/mall";

	/**
	 * 缓存目录的路径，目录不一定已存在
	 */
	public String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + CACHE_DIR;
	}

	/**
	 * 商城等网页包（www 目录）所在的路径，目录不一定已存在
	 */
	public String getMallDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + MALL_DIR;
	}
}
