/*
 * Fetches HTTP resources through java.net, either as one text string or as a file written by
 * FileTools. Each call overwrites the shared url field. Failures are printed and turned into an
 * empty string or -1 rather than thrown.
 */
package com.tt.network;

import com.tt.tools.FileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载类
 */

public class HttpDownLoader {
	private URL url = null; // 统一资源定位器

	// 根据URL下载网络资源
	public String download(String urlStr) {
		// Lines are joined without their line breaks, so a body "a\nb" comes back as "ab"; on
		// failure whatever was read so far, possibly empty, is returned.
		StringBuffer sb = new StringBuffer();
		BufferedReader buf = null;

		try {
			url = new URL(urlStr); // 初始化URL
			HttpURLConnection urlconn = (HttpURLConnection) url.openConnection(); // 连接资源
			buf = new BufferedReader(new InputStreamReader(urlconn.getInputStream())); // 读取网络资源
			String str = null;

			// 按行读取资源内容，并添加到动态字符串中
			while ((str = buf.readLine()) != null) {
				sb.append(str);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (buf != null) {
					buf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString(); // 返回信息
	}

	/**
	 * 根据URL下载文件并写入SD卡，图片按字节流写入，其他按文本写入；成功返回0，失败返回-1
	 */
	public int downLoadFile(String urlStr, String path, String fileName) {
		InputStream input = null;

		int errorFlag = -1;
		FileTools fileTool = new FileTools();

		try {
			input = getInputStreamFromURL(urlStr);
			// The reader and the raw stream wrap the same input, so only one of them is consumed,
			// picked by file name below.
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));

			File resultFile = null;

			// A match anywhere in the name counts, e.g. "jpg_list.txt" takes the binary branch.
			if ((fileName.contains("png")) || (fileName.contains("jpg"))) {
				resultFile = fileTool.write2SDFromInput(path, fileName, input);
			} else {
				resultFile = fileTool.writeToSDCardFromInput(path, fileName, reader);
			}
			// A null file from FileTools gives -1, as does any exception caught below.
			if (resultFile == null) {
				return errorFlag;
			} else {
				return 0;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return errorFlag;
	}

	/**
	 * Exceptions propagate to the caller, who must close the returned stream.
	 */
	public InputStream getInputStreamFromURL(String urlStr) throws MalformedURLException, Exception {

		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}
}
