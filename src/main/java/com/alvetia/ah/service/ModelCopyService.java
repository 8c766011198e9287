/*
 * Copies the bundled "www" asset tree to storage under the mall directory that ImageFileCache
 * gives, then stops the service for that start id. The copy runs on a background thread started
 * from onStartCommand. copyAssets recurses through the tree. An asset path whose list is non-empty
 * is treated as a directory and created on disk. Any other path is opened and streamed byte for
 * byte over the target file.
 */
package com.alvetia.ah.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;

import com.alvetia.ah.loadimage.ImageFileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把安装包 assets 里的网页包 www 复制到 SD 卡的网页包目录，完成后自行停止
 */
public class ModelCopyService extends Service {
	private static final String ASSET_DIR = "www";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Asset reads and file writes block, and onStartCommand runs on the main thread, so the
		// copy gets its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					copyAssets(getAssets(), ASSET_DIR, new File(new ImageFileCache().getMallDirectory(), ASSET_DIR));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This runs whether or not the copy failed. Because startId is passed, a newer
				// start request keeps the service alive.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed mid-copy, the system does not restart the service.
		return START_NOT_STICKY;
	}

	/**
	 * assets 中的目录按原结构复制；文件已存在时覆盖
	 */
	private static void copyAssets(AssetManager assets, String assetPath, File target) throws IOException {
		String[] children = assets.list(assetPath);
		// list gives an empty array for a plain file, so a non-empty result is what marks a
		// directory.
		if (children != null && children.length > 0) {
			if (!target.exists() && !target.mkdirs()) {
				throw new IOException("cannot create " + target);
			}
			for (String child : children) {
				copyAssets(assets, assetPath + "/" + child, new File(target, child));
			}
			return;
		}
		// An empty asset directory also reaches this point; open fails and the path is skipped, so
		// no empty folder is created on disk.
		InputStream in;
		try {
			in = assets.open(assetPath);
		} catch (IOException e) {
			// 空目录或不存在
			return;
		}
		OutputStream out;
		try {
			out = new FileOutputStream(target);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
