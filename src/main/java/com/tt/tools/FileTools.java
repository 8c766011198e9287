/*
 * Clears a directory, copies one file, and writes a byte stream or a reader's lines to a file
 * under a base path. The copy and write methods share a buffered copy loop and a close helper that
 * only prints close errors. Failures come back as false or null after the stack trace is printed.
 */
package com.tt.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 文件的复制、删除与写入
 */
public class FileTools {

	/**
	 * 删除目录下的所有文件和子目录，目录本身保留；目录不存在返回 false
	 */
	public static boolean delAllFile(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return false;
		}
		boolean flag = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Subdirectories are emptied first, since File.delete removes only empty
					// directories.
					delAllFile(file.getPath());
				}
				// A failed delete marks the result false, but the loop still tries the remaining
				// entries.
				if (!file.delete()) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 复制单个文件，目标已存在时覆盖；失败返回 false
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(oldPath);
			out = new FileOutputStream(newPath);
			copy(in, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed even when opening the output fails after the input was
			// opened.
			close(in);
			close(out);
		}
	}

	/**
	 * 字节流写入 path/fileName，失败返回 null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = createFile(path, fileName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The caller still owns input; only the output file is closed here.
			copy(input, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 文本按行写入 path/fileName（UTF-8），失败返回 null
	 */
	public File writeToSDCardFromInput(String path, String fileName, BufferedReader reader) {
		File file = createFile(path, fileName);
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			String line;
			// readLine strips line endings and newLine adds the platform separator, so line breaks
			// in the written file may differ from the source.
			while ((line = reader.readLine()) != null) {
				writer.write(line);
				writer.newLine();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(writer);
		}
	}

	/**
	 * Creates missing parent folders so the FileOutputStream can open the file; the file itself
	 * appears only when the stream opens it.
	 */
	private static File createFile(String path, String fileName) {
		// fileName may name sub-folders (a page module's "hp/theme/index.html")
		File file = new File(path, fileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.flush();
	}

	/**
	 * Close failures are only printed, so a cleanup error never replaces the method's real result.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
