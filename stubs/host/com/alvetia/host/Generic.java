package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Paths without a route of their own: the area is the path before its verb ("shequ/circle",
 * "dudriver/machinery" for dudriver/machinery_add), the verb says what to do with the area's
 * records.
 */
final class Generic {
	private static final List<String> CREATE = Arrays.asList("create", "publish", "add", "apply", "register",
			"createmoment", "createArticle", "invite", "complain", "modify", "set");
	private static final List<String> LIST = Arrays.asList("list", "paginator", "index", "query", "lists", "all",
			"userPaginator", "myfavorite", "favorites");
	private static final List<String> VIEW = Arrays.asList("view", "detail", "info", "get");
	private static final List<String> MARK = Arrays.asList("laud", "zan", "favorite", "follow", "join", "star");
	private static final List<String> DELETE = Arrays.asList("delete", "del", "remove", "deletemoment");
	private static final List<String> COMMENT = Arrays.asList("comment", "reply");
	private static final List<String> PLAIN = Arrays.asList("p", "page", "limit", "size", "pagesize", "user_key",
			"token", "timestamp", "bn", "terminal", "_origin", "platform", "lat", "lng", "json");

	private Generic() {
	}

	static Object on(String path, Req r) {
		int cut = path.lastIndexOf('/');
		String area = cut < 0 ? path : path.substring(0, cut);
		String verb = path.substring(cut + 1);
		if (verb.contains("_") && !CREATE.contains(verb)) {
			area = area + "/" + verb.substring(0, verb.lastIndexOf('_'));
			verb = verb.substring(verb.lastIndexOf('_') + 1);
		}
		String id = id(r);
		if (CREATE.contains(verb)) {
			JSONObject rec = Backend.keep(area, r, r.me());
			return obj("id", rec.getString("id"), "data", Backend.view(rec, r.me()));
		}
		if (LIST.contains(verb)) {
			List<JSONObject> rows = Store.where(area, o -> matches(o, r));
			return obj("count", rows.size(), "list", Backend.page(rows, r, o -> Backend.view(o, r.user())));
		}
		if (VIEW.contains(verb)) {
			JSONObject rec = Store.get(area, id);
			failIf(rec == null, "内容不存在或已删除");
			JSONObject v = Backend.view(rec, r.user());
			return Backend.merge(obj("data", v), v);
		}
		if (MARK.contains(verb)) {
			boolean on = Store.mark(verb, id, r.me().getString("id"), null);
			return obj("switch", on ? "Y" : "N", "number", Store.count(verb, id));
		}
		if (DELETE.contains(verb)) {
			JSONObject me = r.me();
			JSONObject rec = Store.get(area, id);
			failIf(rec != null && !me.getString("id").equals(rec.getString("user_id")), "只能删除自己发布的内容");
			Store.remove(area, id);
			return obj();
		}
		if (COMMENT.contains(verb)) {
			JSONObject c = Backend.comment(r.me(), id, r.any("content", "comment", "reply"), r.s("reply_id"));
			return obj("id", c.getString("id"), "comment_id", c.getString("id"));
		}
		return obj();
	}

	/** The record id the request names: id, else the first *_id field. */
	static String id(Req r) {
		if (r.has("id")) {
			return r.s("id");
		}
		for (String k : r.p.keySet()) {
			if (k.endsWith("_id") && r.has(k)) {
				return r.s(k);
			}
		}
		return "";
	}

	/** A record matches a list request when every field it shares with the request is equal. */
	static boolean matches(JSONObject o, Req r) {
		for (String k : r.p.keySet()) {
			if (!PLAIN.contains(k) && o.containsKey(k) && r.has(k) && !r.s(k).equals(o.getString(k))) {
				return false;
			}
		}
		return true;
	}
}
