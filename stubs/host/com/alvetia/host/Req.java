package com.alvetia.host;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in: host, path, the GET query and POST form fields, uploaded files.
 */
final class Req {
	final String method;
	final String host;
	final String path;
	final Map<String, String> p = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileNames = new HashMap<>();

	Req(String method, String host, String path) {
		this.method = method;
		this.host = host == null ? "" : host;
		String s = path.startsWith("/") ? path.substring(1) : path;
		this.path = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	static Req read(HttpExchange x) throws IOException {
		Req r = new Req(x.getRequestMethod(), x.getRequestHeaders().getFirst("Host"), x.getRequestURI().getRawPath());
		r.form(x.getRequestURI().getRawQuery());
		byte[] body = readAll(x.getRequestBody());
		String type = x.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			r.multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
		} else if (body.length > 0) {
			r.form(new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2;
			int next = indexOf(body, sep, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (fileName != null) {
				files.put(name, data);
				fileNames.put(name, fileName);
			} else if (name != null) {
				p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	boolean has(String k) {
		String v = p.get(k);
		return v != null && !v.isEmpty();
	}

	String s(String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	/** The first of the named fields that is present. */
	String any(String... keys) {
		for (String k : keys) {
			if (has(k)) {
				return s(k);
			}
		}
		return "";
	}

	int i(String k, int def) {
		try {
			return has(k) ? (int) Double.parseDouble(s(k)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Page number as the screens send it (p, page, pageNo, ...), 1 first. */
	int page() {
		String v = any("p", "page", "pageNo", "page_no", "pageIndex", "current_page", "pages");
		try {
			return Math.max(1, Integer.parseInt(v));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	int size() {
		String v = any("limit", "pagesize", "pageSize", "page_size", "size", "rows", "num", "count");
		try {
			return Math.max(1, Integer.parseInt(v));
		} catch (NumberFormatException e) {
			return 10;
		}
	}

	/** The user the request's key names, or null. */
	JSONObject user() {
		return has("user_key") ? Store.find("user", "user_key", s("user_key")) : null;
	}

	/** The user the request's key names; a request without a valid key fails as the app expects. */
	JSONObject me() {
		JSONObject u = user();
		if (u == null) {
			throw new Backend.Fail("请先登录", "user_key");
		}
		return u;
	}

	/** The field, failing with the app's message when it is missing. */
	String need(String k, String msg) {
		if (!has(k)) {
			throw new Backend.Fail(msg, k);
		}
		return s(k);
	}

	String base() {
		return "http://" + (host.isEmpty() ? "127.0.0.1" : host) + "/";
	}
}
