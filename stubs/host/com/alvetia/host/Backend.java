package com.alvetia.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend stand-in: one small server on 127.0.0.1 ports 80, 443 (TLS) and 7080 that plays every
 * API host the app names. Routes are found by path; what has no route of its own goes to a
 * generic store by the path's area and verb.
 */
public final class Backend {
	interface Route {
		Object on(Req r) throws Exception;
	}

	/** A failure the app shows: code/status 100000 with msg, message and type. */
	static final class Fail extends RuntimeException {
		final String type;

		Fail(String msg, String type) {
			super(msg);
			this.type = type;
		}
	}

	static final Map<String, Route> ROUTES = new HashMap<>();
	static final Map<String, String> SMS = new HashMap<>();
	private static boolean started;

	private Backend() {
	}

	/**
	 * Starts the stand-in once per JVM: the seed file (property host.seed, default stubs/host/seed.json), HTTP on
	 * 80 and 7080, HTTPS on 443 with the keystore of property host.keystore (PKCS12, "changeit", alias server).
	 * Property host.portShift moves all three ports.
	 */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			Store.load();
			Account.routes();
			News.routes();
			Community.routes();
			Dispatch.routes();
			Repair.routes();
			Friends.routes();
			Places.routes();
			int shift = Integer.getInteger("host.portShift", 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			});
			for (int port : new int[] {80, 7080}) {
				HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port + shift), 0);
				s.createContext("/", Backend::handle);
				s.setExecutor(pool);
				s.start();
			}
			if (System.getProperty("host.keystore") != null) {
				HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443 + shift), 0);
				tls.setHttpsConfigurator(new HttpsConfigurator(ssl()));
				tls.createContext("/", Backend::handle);
				tls.setExecutor(pool);
				tls.start();
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	private static SSLContext ssl() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("host.keystore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** The last SMS code the stand-in kept for a mobile number instead of sending it. */
	public static synchronized String lastSmsCode(String mobile) {
		return SMS.get(mobile);
	}

	/** Copies of what the stand-in keeps in an area (user, feedback, topic, operation, repair, ...), newest first. */
	/** Registers a user as reg/signup/create does, for tests that start logged out. */
	public static synchronized JSONObject addUser(String mobile, String password) {
		return Account.addUser(mobile, password);
	}

	public static List<JSONObject> records(String area) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : Store.all(area)) {
			l.add(o.clone());
		}
		return l;
	}

	private static void handle(HttpExchange x) {
		try {
			byte[] out;
			String type = "application/json;charset=utf-8";
			Req r = Req.read(x);
			int at = r.path.indexOf("files/");
			if (at >= 0 && Store.file(r.path.substring(at + 6)) != null) {
				out = Store.file(r.path.substring(at + 6));
				type = "application/octet-stream";
			} else {
				Object o = answer(r);
				// An answer may hold one object twice (a post and its images): written out in full, not as "$ref".
				out = (o instanceof String ? (String) o : JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect))
						.getBytes(StandardCharsets.UTF_8);
			}
			x.getResponseHeaders().set("Content-Type", type.startsWith("application/json") && out.length > 0 && out[0] == '<' ? "text/html;charset=utf-8" : type);
			x.sendResponseHeaders(200, out.length);
			try (OutputStream os = x.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				x.sendResponseHeaders(500, -1);
			} catch (Exception ignore) {
			}
		} finally {
			x.close();
		}
	}

	/** Answers one request: the route's answer in the app's envelope, or the failure. */
	static Object answer(Req r) throws Exception {
		String path = r.path.endsWith(".do") ? r.path.substring(0, r.path.length() - 3) : r.path;
		Route route = ROUTES.get(path);
		for (String q = path; route == null && q.contains("/"); ) {
			q = q.substring(0, q.lastIndexOf('/'));
			route = ROUTES.get(q + "/*");
		}
		try {
			Object o = route != null ? route.on(r) : Generic.on(path, r);
			if (o instanceof JSONObject) {
				JSONObject j = (JSONObject) o;
				j.putIfAbsent("code", 111111);
				j.putIfAbsent("status", 111111);
				j.putIfAbsent("msg", "成功");
				j.putIfAbsent("message", "成功");
			}
			return o;
		} catch (Fail f) {
			return obj("code", 100000, "status", 100000, "msg", f.getMessage(), "message", f.getMessage(),
					"type", f.type);
		}
	}

	static void on(Route route, String... paths) {
		for (String p : paths) {
			ROUTES.put(p, route);
		}
	}

	/** Copies a record's fields to the top of an answer, but not over the envelope's. */
	static JSONObject merge(JSONObject into, JSONObject from) {
		from.forEach((k, v) -> {
			if (!k.equals("code") && !k.equals("status") && !k.equals("msg") && !k.equals("message")) {
				into.putIfAbsent(k, v);
			}
		});
		return into;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return o;
	}

	static Fail fail(String msg) {
		return new Fail(msg, "");
	}

	/** Fails with the app's message when the condition holds. */
	static void failIf(boolean when, String msg) {
		if (when) {
			throw fail(msg);
		}
	}

	/** A time the store keeps (epoch seconds) as the screens that show it as given read it: yyyy-MM-dd HH:mm. */
	static String time(String seconds) {
		return seconds == null || seconds.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
	}

	static String str(JSONObject o, String key) {
		return o == null || o.getString(key) == null ? "" : o.getString(key);
	}

	/** The URLs of uploaded files a field lists. */
	static JSONArray urls(String list) {
		JSONArray a = new JSONArray();
		images(list).forEach(p -> a.add(((JSONObject) p).getString("url")));
		return a;
	}

	/** Kilometres from where the request says it is (lat, lng) to a record's lat/lng, or "". */
	static String distance(Req r, JSONObject o) {
		if (!r.has("lat") || o.getString("lat") == null) {
			return "";
		}
		double dy = (Places.parse(o.getString("lat")) - Places.parse(r.s("lat"))) * 111.0;
		double dx = (Places.parse(o.getString("lng")) - Places.parse(r.s("lng"))) * 111.0
				* Math.cos(Math.toRadians(Places.parse(r.s("lat"))));
		return String.format("%.1f", Math.sqrt(dx * dx + dy * dy));
	}

	/** One page of rows, each through the view. */
	static JSONArray page(List<JSONObject> rows, Req r, Function<JSONObject, JSONObject> view) {
		JSONArray a = new JSONArray();
		int size = r.size();
		int from = (r.page() - 1) * size;
		for (int i = from; i < rows.size() && i < from + size; i++) {
			a.add(view.apply(rows.get(i)));
		}
		return a;
	}

	static JSONArray all(List<JSONObject> rows, Function<JSONObject, JSONObject> view) {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows) {
			a.add(view.apply(o));
		}
		return a;
	}

	/** The fields of the request that a record keeps (not the request's credentials). */
	static JSONObject fields(Req r) {
		JSONObject o = new JSONObject(true);
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			String k = e.getKey();
			if (!k.equals("user_key") && !k.equals("token") && !k.equals("timestamp") && !k.equals("bn")
					&& !k.equals("terminal") && !k.equals("_origin") && !k.equals("password")) {
				o.put(k, e.getValue());
			}
		}
		return o;
	}

	/** Stores the posted fields (and the extra ones) as a record of the user. */
	static JSONObject keep(String area, Req r, JSONObject me, Object... extra) {
		JSONObject o = fields(r);
		o.put("user_id", me.getString("id"));
		o.putAll(obj(extra));
		return Store.add(area, o);
	}

	/** A record of the user (field user_id), failing with the app's message otherwise. */
	static JSONObject own(String area, String id, JSONObject me, String msg) {
		JSONObject o = Store.get(area, id);
		failIf(o == null || !me.getString("id").equals(o.getString("user_id")), msg);
		return o;
	}

	/** The names of the records a comma list of ids names. */
	static String names(String area, String ids) {
		StringBuilder s = new StringBuilder();
		for (String id : String.valueOf(ids).split(",")) {
			JSONObject o = Store.get(area, id.trim());
			if (o != null) {
				s.append(s.length() == 0 ? "" : ",").append(o.getString("name"));
			}
		}
		return s.toString();
	}

	/** A rating (items 1-3 out of 5, content, photos) as the rating lists show it; rating out of 10. */
	static JSONObject rated(JSONObject c) {
		JSONObject v = who("1".equals(c.getString("anonymous")) ? null : Store.get("user", c.getString("user_id")), null);
		v.put("id", c.getIntValue("id"));
		v.put("contact", v.getString("nickname"));
		v.put("content", str(c, "content"));
		v.put("comment_time", time(c.getString("created")));
		v.put("rating", (c.getIntValue("item1") + c.getIntValue("item2") + c.getIntValue("item3")) * 2 / 3);
		v.put("photos", urls(c.getString("photos")));
		return v;
	}

	/** The mean rating of a list of ratings, 10 when there is none. */
	static int stars(List<JSONObject> l) {
		int sum = 0;
		for (JSONObject c : l) {
			sum += rated(c).getIntValue("rating");
		}
		return l.isEmpty() ? 10 : sum / l.size();
	}

	/** A user by the key or public id the app sends for another person (uk, user_id, ...). */
	static JSONObject person(String keyOrId) {
		if (keyOrId == null || keyOrId.isEmpty()) {
			return null;
		}
		JSONObject u = Store.find("user", "user_key", keyOrId);
		return u != null ? u : Store.get("user", keyOrId);
	}

	/** How one user appears to another: the real key only to the user himself. */
	static JSONObject who(JSONObject u, JSONObject viewer) {
		JSONObject o = new JSONObject(true);
		if (u == null) {
			u = obj("id", "0", "nickname", "匿名用户", "avatar", "");
		}
		String name = u.getString("nickname");
		String mobile = str(u, "mobile");
		if ((name == null || name.isEmpty()) && mobile.length() == 11) {
			name = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		boolean self = viewer != null && viewer.getString("id").equals(u.getString("id"));
		o.put("user_id", u.getString("id"));
		o.put("user_key", self ? u.getString("user_key") : u.getString("id"));
		o.put("uk", o.getString("user_key"));
		o.put("nickname", name);
		o.put("name", name);
		o.put("user_name", name);
		o.put("username", name);
		o.put("avatar", str(u, "avatar"));
		o.put("user_avatar", o.getString("avatar"));
		o.put("im_username", str(u, "im_username"));
		o.put("level", u.getString("level") == null ? "1" : u.getString("level"));
		o.put("mood", str(u, "mood"));
		o.put("follow", viewer != null && Store.marked("follow", u.getString("id"), viewer.getString("id")) ? "Y" : "N");
		o.put("friend", o.getString("follow"));
		return o;
	}

	/**
	 * A record as a viewer sees it: its fields, its author, and the viewer's and everyone's marks
	 * (laud, favorite, join) and the number of comments on it.
	 */
	static JSONObject view(JSONObject rec, JSONObject viewer) {
		JSONObject o = new JSONObject(true);
		String id = rec.getString("id");
		String uid = viewer == null ? null : viewer.getString("id");
		if (rec.containsKey("user_id")) {
			o.putAll(who(Store.get("user", rec.getString("user_id")), viewer));
		}
		o.putAll(rec);
		o.remove("password");
		boolean laud = Store.marked("laud", id, uid);
		o.put("laud", laud ? "Y" : "N");
		o.put("lauded", laud ? 1 : 0);
		o.put("is_laud", laud ? 1 : 0);
		o.put("laud_number", Store.count("laud", id));
		o.put("favorite", Store.marked("favorite", id, uid) ? "Y" : "N");
		o.put("favorite_number", Store.count("favorite", id));
		o.put("user_join", Store.marked("join", id, uid) ? "Y" : "N");
		o.put("join_number", Store.count("join", id));
		int comments = Store.get("comment", id) != null ? Store.where("comment", "reply_id", id).size()
				: Store.where("comment", "origin_id", id).size();
		o.put("comment_number", comments);
		o.put("reply_number", String.valueOf(comments));
		o.putIfAbsent("title", "");
		o.putIfAbsent("content", "");
		o.putIfAbsent("thumb", "");
		return o;
	}

	/** Comments on a record (and replies to them: reply_id), oldest first. */
	static List<JSONObject> comments(String originId) {
		List<JSONObject> l = new ArrayList<>(Store.where("comment", "origin_id", originId));
		java.util.Collections.reverse(l);
		return l;
	}

	/** Stores a comment by the user on a record. */
	static JSONObject comment(JSONObject me, String originId, String content, String replyId) {
		JSONObject c = obj("origin_id", originId, "user_id", me.getString("id"), "content", content, "reply_id",
				replyId == null ? "" : replyId);
		return Store.add("comment", c);
	}

	/** Uploaded pictures as the app reads them: url, thumb and the sized thumbs. */
	static JSONArray images(String urls) {
		JSONArray a = new JSONArray();
		for (String u : String.valueOf(urls).split("[,;|]|-(?=http)")) {
			if (u.startsWith("http")) {
				JSONObject sizes = obj("_120x120", u, "_160x160", u, "_400x240", u);
				a.add(obj("url", u, "thumb", u, "photo_url", u, "thumbs", sizes));
			}
		}
		return a;
	}

	/** Fails when neither text nor a picture, video or voice was sent. */
	static String said(Req r, String... keys) {
		for (String k : keys) {
			if (!r.s(k).trim().isEmpty()) {
				return r.s(keys[0]);
			}
		}
		throw fail("请输入内容");
	}
}
