/*
 * Groups three helpers: a recursive delete of the directory named by the static fileName, a
 * whole-file read into a byte array, and a lookup of JSON text stored as a string resource.
 * fileName is shared and can be changed, and its value decides which directory the next deleteDir
 * removes.
 */
package com.alvetia.ah.tools;

import android.content.Context;
import android.content.res.Resources;

import com.alvetia.ah.loadimage.ImageFileCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 临时目录的清理、文件读取、本地 JSON 数据
 */
public class FileUtil {
	/** deleteDir 要清空的目录，默认是图片缓存目录 */
	public static String fileName = new ImageFileCache().getDirectory();

	/**
	 * 删除 fileName 目录下的文件和子目录，再删除目录本身
	 */
	public static void deleteDir() {
		// A null or empty path means nothing is deleted.
		if (fileName == null || "".equals(fileName)) {
			return;
		}
		delete(new File(fileName));
	}

	private static void delete(File file) {
		if (!file.exists()) {
			return;
		}
		// listFiles returns null for plain files, so those are deleted directly. Children are
		// removed first because a directory has to be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// The result is ignored, so an entry that cannot be removed is left in place without
		// notice.
		file.delete();
	}

	/**
	 * 读出整个文件，失败返回 null
	 */
	public static byte[] readFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 本地数据：字符串资源 id 对应的 JSON 文本，没有时返回""
	 */
	public String getJson(Context context, int resId) {
		try {
			// Surrounding whitespace is trimmed; a missing id gives "".
			return context.getResources().getString(resId).trim();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
