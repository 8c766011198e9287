package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;
import static com.alvetia.host.Backend.str;
import static com.alvetia.host.Backend.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Home page, rolling ads, news channels and items, their likes and comments. */
final class News {
	private News() {
	}

	static void routes() {
		on(r -> obj("labels", Store.all("news_label")), "zhiliao/index/bangLabel");
		on(News::list, "zhiliao/index/paginator", "zhiliao/index/userPaginator");
		on(News::detail, "zhiliao/view/index");
		on(News::comments, "zhiliao/view/paginator");
		on(r -> {
			JSONObject me = r.me();
			String origin = r.any("origin_id", "news_id", "id");
			failIf(record(origin) == null, "内容不存在或已删除");
			JSONObject c = Backend.comment(me, origin, Backend.said(r, "content", "images", "video", "audio"),
					r.s("reply_id"));
			for (String k : new String[] {"images", "video", "thumb", "audio", "ext"}) {
				c.put(k, r.s(k));
			}
			return obj("comment", commentView(c, me), "images", Backend.images(r.s("images")));
		}, "zhiliao/comment/create");
		on(r -> toggle("laud", r.s("comment_id"), r), "zhiliao/comment/laud");
		on(r -> toggle("laud", r.any("news_id", "origin_id", "id"), r), "zhiliao/view/laud");
		on(r -> {
			JSONObject c = Backend.own("comment", r.s("id"), r.me(), "只能删除自己的评论");
			for (JSONObject reply : Store.where("comment", "reply_id", c.getString("id"))) {
				Store.remove("comment", reply.getString("id"));
			}
			Store.remove("comment", c.getString("id"));
			return obj();
		}, "zhiliao/comment/delete", "comments/delete");
		on(r -> {
			Store.remove("news", Backend.own("news", r.s("id"), r.me(), "只能删除自己发布的内容").getString("id"));
			return obj();
		}, "zhiliao/view/delete");
		on(r -> {
			JSONObject n = record(r.any("article_id", "id"));
			failIf(n == null, "内容不存在或已删除");
			n.put("view_number", n.getIntValue("view_number") + 1);
			JSONObject v = view(n, r.user());
			return obj("view_number", v.get("view_number"), "laud_number", v.get("laud_number"), "comment_number",
					v.get("comment_number"));
		}, "zhiliao/stat");
		on(r -> obj("advs", obj("top", ads("detail_top"), "bottom", ads("detail_bottom"), "comment",
				ads("detail_comment"))), "zhiliao/view/ad");
		on(r -> {
			String at = r.path.substring(r.path.indexOf("listNumber/") + 11).split("/")[0];
			return obj("ads", ads(at));
		}, "rollingad/listNumber/*");
		on(News::modules, "hybrid/download");
		on(r -> obj(), "track/log");
		on(News::home, "home_module/data");
		// the older comment list of an item: comments/list, comments/create, comments/reply
		on(r -> {
			List<JSONObject> all = Backend.comments(r.s("object_id"));
			int since = r.i("since_id", 0);
			JSONArray a = new JSONArray();
			for (JSONObject c : all) {
				if (since == 0 || c.getIntValue("id") > since) {
					JSONObject v = view(c, r.user());
					v.put("created", Backend.time(c.getString("created")));
					v.put("username", v.getString("nickname"));
					v.put("good", c.getIntValue("good"));
					a.add(v);
				}
			}
			return obj("total_number", all.size(), "comments", a);
		}, "comments/list");
		on(r -> {
			JSONObject c = Backend.comment(r.me(), r.s("object_id"), Backend.said(r, "text"), r.s("reply_id"));
			return obj("id", c.getString("id"));
		}, "comments/create", "comments/reply");
		on(r -> {
			JSONObject c = Store.get("comment", r.s("id"));
			failIf(c == null, "评论不存在");
			c.put("good", c.getIntValue("good") + 1);
			return obj("good", c.getIntValue("good"));
		}, "comments/standpoint");
	}

	/** A news item or a community post, by id (ids are unique over the whole store). */
	static JSONObject record(String id) {
		for (String area : new String[] {"news", "topic", "qa", "issue"}) {
			JSONObject o = Store.get(area, id);
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	static JSONObject toggle(String kind, String id, Req r) {
		JSONObject me = r.me();
		failIf(id.isEmpty(), "参数错误");
		boolean on = Store.mark(kind, id, me.getString("id"), null);
		return obj("switch", on ? "Y" : "N", "number", Store.count(kind, id));
	}

	static JSONArray ads(String position) {
		JSONArray a = new JSONArray();
		for (JSONObject o : Store.where("ad", "position", position)) {
			a.add(o);
		}
		return a;
	}

	/** A news item in a list: its author, marks and counts, its thumbnail in every size. */
	static JSONObject item(JSONObject n, JSONObject viewer) {
		JSONObject v = view(n, viewer);
		v.putIfAbsent("summary", "");
		v.putIfAbsent("user_id", "");
		v.putIfAbsent("issue_number", "");
		v.putIfAbsent("view_number", "0");
		v.putIfAbsent("ext", "");
		v.putIfAbsent("follow", "N"); // an operator's news has no author to follow
		v.putIfAbsent("nickname", str(n, "author"));
		v.putIfAbsent("level", "1"); // as a user without a level has
		v.putIfAbsent("kind_name", Backend.names("article_label", str(n, "labels"))); // a user's articles in the community
		v.put("reply", "0".equals(v.getString("reply_number")) ? "-10" : v.getString("reply_number"));
		for (String size : new String[] {"450x300", "400x240", "480x380", "800x600", "180x120"}) {
			v.putIfAbsent("thumb_" + size, v.getString("thumb"));
		}
		v.put("origin", n.getString("origin") == null ? "10" : n.getString("origin"));
		v.put("origin_id", n.getString("id"));
		v.put("article_id", n.getString("id"));
		return v;
	}

	/** A channel's news (label_id or any field the channel's params name), a user's, or mine. */
	private static Object list(Req r) {
		JSONObject me = r.user();
		List<JSONObject> rows;
		if ("Y".equals(r.s("my_user")) || r.path.endsWith("userPaginator")) {
			JSONObject u = "Y".equals(r.s("my_user")) ? r.me() : Backend.person(r.any("uk", "user_id"));
			rows = Store.where("news", "user_id", u == null ? "" : u.getString("id"));
		} else {
			rows = Store.where("news", o -> Generic.matches(o, r) && !"N".equals(o.getString("published")));
		}
		return obj("newses", Backend.page(rows, r, o -> item(o, me)), "count", rows.size());
	}

	private static Object detail(Req r) {
		JSONObject n = record(r.s("id"));
		failIf(n == null, "内容不存在或已删除");
		JSONObject me = r.user();
		JSONObject v = item(n, me);
		v.putIfAbsent("xgc", n.containsKey("user_id") ? "Y" : "N");
		v.putIfAbsent("author", v.getString("nickname"));
		v.putIfAbsent("editor", "");
		v.putIfAbsent("peroration", "");
		v.putIfAbsent("reward_number", "0");
		v.put("report", "N");
		JSONArray body = new JSONArray();
		body.add(str(n, "content"));
		JSONArray relations = new JSONArray();
		for (JSONObject o : Store.where("news", o -> !o.getString("id").equals(n.getString("id")))) {
			if (relations.size() < 3) {
				relations.add(item(o, me));
			}
		}
		JSONObject author = Store.get("user", n.getString("user_id"));
		JSONObject res = obj("has_data", "Y", "news", v, "data", v, "content",
				obj("content", body, "content_mobile", body), "relations", relations, "share_param", "",
				"LOGINED", me != null, "images", Backend.images(n.getString("images")),
				"video", obj("url", str(v, "video"), "thumb", v.getString("thumb"),
						"ext", str(v, "ext")));
		res.put("author", Backend.who(author, me));
		if (me != null) {
			res.put("user", obj("shequ", Community.shequ(me)));
		}
		return res;
	}

	/** A comment as the lists show it: with its picture (none is "") in the size they read. */
	private static JSONObject commentView(JSONObject c, JSONObject me) {
		JSONObject v = view(c, me);
		v.put("thumb_400x240", str(c, "thumb"));
		return v;
	}

	/** The comments on an item (origin_id), or the replies to one comment (reply_id). */
	private static Object comments(Req r) {
		JSONObject me = r.user();
		if (r.has("reply_id")) {
			JSONObject c = Store.get("comment", r.s("reply_id"));
			if (c == null) {
				return obj("has_comment", "N", "comments", new JSONArray());
			}
			List<JSONObject> replies = Backend.comments(c.getString("origin_id"));
			replies.removeIf(o -> !c.getString("id").equals(o.getString("reply_id")));
			return obj("has_comment", "Y", "comment", commentView(c, me), "comments",
					Backend.page(replies, r, o -> commentView(o, me)));
		}
		List<JSONObject> top = Backend.comments(r.any("origin_id", "id"));
		top.removeIf(o -> !o.getString("reply_id").isEmpty());
		JSONArray page = Backend.page(top, r, o -> commentView(o, me));
		return obj("has_comment", top.isEmpty() ? "N" : "Y", "comments", page, "count", top.size());
	}

	/** The hybrid page modules newer than the app's copy (updated), served from files/hybrid/. */
	private static Object modules(Req r) {
		JSONArray paths = new JSONArray();
		for (JSONObject m : Store.all("hybrid_module")) {
			if (m.getString("update").compareTo(r.s("updated")) > 0) {
				Store.keep("hybrid/" + m.getString("path"), m.getString("content").getBytes(StandardCharsets.UTF_8));
				paths.add(obj("path", m.getString("path"), "update", m.getString("update")));
			}
		}
		return obj("status", 111111, "host", r.base() + "files", "folder", "/hybrid/", "paths", paths);
	}

	/** The home page: the operator's modules, each filled from what is stored in its area. */
	private static Object home(Req r) {
		JSONObject me = r.user();
		JSONArray modules = new JSONArray();
		JSONArray announces = new JSONArray();
		for (JSONObject m : Store.all("home_module")) {
			String alias = m.getString("alias");
			JSONArray datas = new JSONArray();
			for (JSONObject o : Store.all(m.getString("area"))) {
				if (datas.size() >= m.getIntValue("size")) {
					break;
				}
				JSONObject v = "news".equals(alias) ? item(o, me) : view(o, me);
				if ("agency".equals(alias)) {
					v.put("title", o.getString("name"));
				}
				v.putIfAbsent("name", v.getString("nickname") == null ? o.getString("title") : v.getString("nickname"));
				v.putIfAbsent("avatar", "");
				v.putIfAbsent("published", Backend.time(o.getString("created")));
				v.putIfAbsent("description", str(o, "content"));
				v.putIfAbsent("distance", "");
				v.putIfAbsent("machinery", "");
				v.putIfAbsent("founded_in", "");
				datas.add(v);
				if (announces.size() < 3 && "news".equals(alias)) {
					announces.add(obj("title", o.getString("title"), "module_alias", alias, "object_id", o.getString("id")));
				}
			}
			modules.add(obj("title", m.getString("title"), "alias", alias, "module_id", m.getString("id"), "datas", datas));
		}
		return obj("home_modules", modules, "announces", announces);
	}
}
