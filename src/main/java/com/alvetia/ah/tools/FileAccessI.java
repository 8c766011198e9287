/*
 * Opens a file read-only at a given offset. getFileLength reports the file's length and then
 * closes the file.
 */
package com.alvetia.ah.tools;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 以随机读取方式打开待分块上传的文件
 */
public class FileAccessI {
	private final RandomAccessFile mFile;

	public FileAccessI(String path, long position) throws IOException {
		mFile = new RandomAccessFile(path, "r");
		mFile.seek(position);
	}

	/**
	 * 文件长度，读完即关闭文件
	 */
	public long getFileLength() throws IOException {
		try {
			return mFile.length();
		} finally {
			mFile.close();
		}
	}
}
