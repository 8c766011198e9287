/*
 * Sends text fields and files to a URL as one multipart/form-data POST over HttpURLConnection and
 * returns the response body as text. Each part opens with the random boundary, fields first and
 * files after, and the closing boundary ends the body. The finally block disconnects the
 * connection on every path once it has been opened.
 */
package com.tt.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 方式提交字段和文件
 */
public class PostPicData {

	/**
	 * 返回服务器的应答；状态码不是200时返回""，网络出错时返回"网速不给力"
	 */
	public static String post(String actionUrl, Map<String, String> params, FormFile[] files) {
		// A random UUID with its dashes removed makes a boundary that is unlikely to appear in
		// field values or file bytes.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n")
							.getBytes("UTF-8"));
					// A null value is sent as an empty field rather than the text null.
					out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (FormFile file : files) {
					out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					out.write(("Content-Disposition: form-data; name=\"" + file.getFormName() + "\"; filename=\""
							+ file.getFileName() + "\"\r\n").getBytes("UTF-8"));
					out.write(("Content-Type: " + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
					if (file.getData() != null) {
						out.write(file.getData());
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing boundary carries two extra dashes; without it the server cannot tell
			// where the last part stops.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();

			// Any status other than 200, including other 2xx codes, gives an empty string without
			// reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at end of stream; chunks are collected as bytes and decoded as UTF-8
			// only once, so multi-byte characters split across chunks stay intact.
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "网速不给力";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
