package com.alvetia.ah.loadimage;

import android.os.Environment;

/**
 * 应用在 SD 卡上的缓存目录（图片、录音、视频的临时文件）
 */
public class ImageFileCache {
	private static final String CACHE_DIR = "alvetia/ImgCach";

	/**
	 * 缓存目录的路径，目录不一定已存在
	 */
	public String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + CACHE_DIR;
	}
}
