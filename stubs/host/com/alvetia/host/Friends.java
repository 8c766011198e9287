package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;
import static com.alvetia.host.Backend.str;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Friends: friendships (one record per side: star, remark, blacklist, authority), the friend
 * circle (moments with photos, comments and likes), agency consultation (questions to agencies,
 * their answers, comments, likes and follows).
 */
final class Friends {
	private Friends() {
	}

	static void routes() {
		on(r -> info(r.me(), byIm(r.s("im_username"))), "user/getbyimusername", "user/getbyimusernam");
		on(r -> {
			JSONObject me = r.me();
			JSONObject u = byIm(r.s("im_username"));
			failIf(u.getString("id").equals(me.getString("id")), "不能添加自己为好友");
			side(me, u).put("friendship", 1);
			side(u, me).put("friendship", 1);
			return obj("users", info(me, u));
		}, "friendships/accept");
		on(r -> {
			JSONObject me = r.me();
			JSONObject u = Store.find("user", "bangid", r.s("bangid"));
			if (u == null) {
				u = Account.user(r.s("bangid"));
			}
			failIf(u == null, "用户不存在");
			return obj("users", info(me, u));
		}, "friendships/search");
		on(r -> {
			JSONObject me = r.me();
			JSONArray users = new JSONArray();
			JSONArray invite = new JSONArray();
			for (String m : r.s("mobiles").split(",")) {
				JSONObject u = Account.user(m.trim());
				if (u != null && !u.getString("id").equals(me.getString("id"))) {
					// the asker sent the number: it goes back with the match
					users.add(info(me, u).fluentPut("mobile", m.trim()));
				} else if (u == null && !m.trim().isEmpty()) {
					invite.add(m.trim());
				}
			}
			return obj("users", users, "invite_mobile", invite);
		}, "friendships/contacts", "friendships/invite");
		on(r -> {
			JSONObject me = r.me();
			JSONObject u = byIm(r.s("im_username"));
			Store.remove("friend", side(me, u).getString("id"));
			Store.remove("friend", side(u, me).getString("id"));
			return obj();
		}, "friendships/delete");
		on(r -> set(r, "black", 1), "friendships/setblacklist");
		on(r -> set(r, "black", 0), "friendships/removeblacklist");
		on(r -> set(r, "star", 1), "friendships/setstar");
		on(r -> set(r, "star", 0), "friendships/removestar");
		on(r -> set(r, "troublefree", 1), "friendships/settroublefree");
		on(r -> set(r, "troublefree", 0), "friendships/removetroublefree");
		on(r -> {
			JSONObject f = side(r.me(), byIm(r.s("im_username")));
			f.put("remark_name", r.s("remark_name"));
			return obj("remark_name", r.s("remark_name"));
		}, "friendships/setremarkinfo");
		on(r -> {
			JSONObject f = side(r.me(), byIm(r.s("im_username")));
			if (r.path.endsWith("setauthority")) {
				f.put("prevented", r.i("prevented", 0));
				f.put("blocked", r.i("blocked", 0));
			}
			return obj("prevented", f.getIntValue("prevented"), "blocked", f.getIntValue("blocked"));
		}, "friendships/getauthority", "friendships/setauthority");
		on(r -> {
			JSONObject me = r.me();
			JSONArray users = new JSONArray();
			for (JSONObject f : Store.where("friend", o -> me.getString("id").equals(o.getString("user_id")) && o.getIntValue("black") == 1)) {
				users.add(info(me, Store.get("user", f.getString("friend_id"))));
			}
			return obj("users", users);
		}, "friendships/getblacklist");
		// the friend circle
		on(r -> {
			JSONObject me = r.me();
			List<String> ids = friends(me);
			ids.add(me.getString("id"));
			return circle(r, me, me, Store.where("moment", m -> ids.contains(m.getString("user_id"))));
		}, "circle/circlelist");
		on(r -> circle(r, r.me(), r.me(), Store.where("moment", "user_id", r.me().getString("id"))), "circle/mylist");
		on(r -> {
			JSONObject me = r.me();
			JSONObject u = Backend.person(r.s("friend_key"));
			failIf(u == null, "用户不存在");
			return circle(r, me, u, Store.where("moment", "user_id", u.getString("id")));
		}, "circle/friendlist");
		on(r -> {
			JSONObject me = r.me();
			Backend.said(r, "content", "photos");
			Store.add("moment", obj("user_id", me.getString("id"), "content", r.s("content"), "photos", r.s("photos")));
			return obj();
		}, "circle/createmoment");
		on(r -> {
			JSONObject me = r.me();
			me.put("album_cover", r.s("album_cover"));
			return obj("album_cover", r.s("album_cover"));
		}, "circle/changecover");
		on(r -> {
			JSONObject me = r.me();
			JSONObject m = Store.get("moment", r.s("moment_id"));
			failIf(m == null, "动态不存在");
			JSONObject c = Backend.comment(me, m.getString("id"), Backend.said(r, "content"), r.s("reply_id"));
			return obj("comment_id", c.getIntValue("id"));
		}, "circle/comment");
		on(r -> {
			Store.remove("comment", Backend.own("comment", r.s("comment_id"), r.me(), "只能删除自己的评论").getString("id"));
			return obj("message", "删除成功");
		}, "circle/deletecomment");
		on(r -> {
			Store.remove("moment", Backend.own("moment", r.any("moment_id", "comment_id"), r.me(), "只能删除自己的动态").getString("id"));
			return obj("message", "删除成功");
		}, "circle/deletemoment");
		on(r -> {
			JSONObject me = r.me();
			failIf(Store.get("moment", r.s("moment_id")) == null, "动态不存在");
			Boolean want = r.has("zan") ? "1".equals(r.s("zan")) : null;
			boolean on = Store.mark("laud", r.s("moment_id"), me.getString("id"), want);
			return obj("zan", on ? 1 : 0);
		}, "circle/zan");
		// consultation with agencies
		on(r -> {
			List<JSONObject> l = Store.where("issue", o -> !r.has("homepage_id") || r.s("homepage_id").equals(o.getString("homepage_id")));
			return obj("issues", Backend.page(l, r, o -> issue(o, r.user())));
		}, "agency_issue/list");
		on(r -> {
			JSONObject me = r.me();
			failIf(Store.get("agency", r.s("homepage_id")) == null, "机构不存在");
			Backend.said(r, "issue", "voice_file", "photos");
			return obj("id", Backend.keep("issue", r, me).getIntValue("id"));
		}, "agency_issue/publish");
		on(r -> {
			JSONObject rec = Store.get("issue", r.s("issue_id"));
			failIf(rec == null, "问题不存在");
			return obj("issue", issue(rec, r.user()));
		}, "agency_issue/detail");
		on(r -> {
			JSONObject rec = Store.get("issue", r.s("issue_id"));
			return obj("laud_users", lauders(rec == null ? "" : rec.getString("id")));
		}, "agency_issue/laud_list");
		on(r -> laud(r, "issue", r.s("issue_id")), "agency_issue/laud");
		on(r -> laud(r, "comment", r.s("comment_id")), "agency_comment/laud");
		on(r -> {
			JSONObject me = r.me();
			failIf(Store.get("issue", r.s("issue_id")) == null, "问题不存在");
			JSONObject c = Backend.comment(me, r.s("issue_id"), Backend.said(r, "comment"), "");
			return obj("comment_id", c.getIntValue("id"));
		}, "agency_comment/issue");
		on(r -> {
			JSONObject me = r.me();
			JSONObject parent = Store.get("comment", r.s("comment_id"));
			failIf(parent == null, "评论不存在");
			JSONObject c = Backend.comment(me, parent.getString("origin_id"), Backend.said(r, "reply"), parent.getString("id"));
			return obj("comment_id", c.getIntValue("id"));
		}, "agency_comment/reply");
		on(r -> {
			JSONObject me = r.user();
			JSONArray followed = new JSONArray();
			JSONArray recommended = new JSONArray();
			JSONArray found = new JSONArray();
			for (JSONObject a : Store.all("agency")) {
				boolean f = me != null && Store.marked("follow", a.getString("id"), me.getString("id"));
				JSONObject v = obj("followed", f ? 1 : 0, "user_key", a.getString("id"));
				a.forEach(v::putIfAbsent);
				(f ? followed : recommended).add(v);
				if (a.getString("name").contains(r.s("keyword"))) {
					found.add(v);
				}
			}
			return obj("followed_homepages", followed, "recommended_homepages", recommended, "homepages", found);
		}, "agency/followed", "agency/search");
		on(r -> {
			JSONObject me = r.me();
			failIf(Store.get("agency", r.s("homepage_id")) == null, "机构不存在");
			Store.mark("follow", r.s("homepage_id"), me.getString("id"), "1".equals(r.s("follow")));
			return obj();
		}, "agency/follow");
	}

	private static JSONObject byIm(String im) {
		JSONObject u = Store.find("user", "im_username", im);
		failIf(u == null, "用户不存在");
		return u;
	}

	/** My side of a friendship with u (made on first use). */
	private static JSONObject side(JSONObject me, JSONObject u) {
		String key = me.getString("id") + "/" + u.getString("id");
		JSONObject f = Store.find("friend", "key", key);
		return f != null ? f : Store.add("friend", obj("key", key, "user_id", me.getString("id"), "friend_id", u.getString("id"),
				"friendship", 0, "star", 0, "black", 0, "prevented", 0, "blocked", 0, "troublefree", 0, "remark_name", ""));
	}

	private static List<String> friends(JSONObject me) {
		List<String> ids = new ArrayList<>();
		for (JSONObject f : Store.where("friend", "user_id", me.getString("id"))) {
			if (f.getIntValue("friendship") == 1) {
				ids.add(f.getString("friend_id"));
			}
		}
		return ids;
	}

	private static Object set(Req r, String field, int value) {
		JSONObject f = side(r.me(), byIm(r.s("im_username")));
		f.put(field, value);
		return obj("prevented", f.getIntValue("prevented"), "blocked", f.getIntValue("blocked"));
	}

	/** A user as the friend screens read him, with my side of our friendship. */
	private static JSONObject info(JSONObject me, JSONObject u) {
		JSONObject v = Backend.who(u, me);
		JSONObject f = side(me, u);
		JSONObject job = Store.find("occupation", "value", u.getString("occupation"));
		v.put("gender", u.getString("gender"));
		v.put("location", Dispatch.regionName(u.getString("region_ids")));
		v.put("signature", str(u, "mood"));
		v.put("bangid", str(u, "bangid"));
		v.put("star", f.getIntValue("star"));
		v.put("remark_name", f.getString("remark_name"));
		v.put("remark", f.getString("remark_name"));
		v.put("occupation_name", job == null ? "" : job.getString("name"));
		v.put("created", u.getString("created"));
		v.put("fri_user_key", v.getString("user_key"));
		v.put("friendship", f.getIntValue("friendship"));
		JSONArray album = new JSONArray();
		for (JSONObject m : Store.where("moment", "user_id", u.getString("id"))) {
			for (Object p : Backend.images(m.getString("photos"))) {
				if (album.size() < 3) {
					album.add(((JSONObject) p).getString("url"));
				}
			}
		}
		v.put("album", album);
		v.put("loginname", v.getString("nickname"));
		v.put("mobile", f.getIntValue("friendship") == 1 ? u.getString("mobile") : "");
		return v;
	}

	private static Object circle(Req r, JSONObject me, JSONObject owner, List<JSONObject> moments) {
		JSONObject who = Backend.who(owner, me);
		return obj("album_cover", str(owner, "album_cover"), "nickname",
				who.getString("nickname"), "avatar", who.getString("avatar"), "signature", who.getString("mood"),
				"im_username", who.getString("im_username"), "moments", Backend.page(moments, r, m -> moment(m, me)));
	}

	private static JSONObject moment(JSONObject m, JSONObject me) {
		JSONObject v = Backend.who(Store.get("user", m.getString("user_id")), me);
		v.put("moment_id", m.getString("id"));
		v.put("content", m.getString("content"));
		v.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.getLongValue("created") * 1000)));
		JSONArray photos = new JSONArray();
		Backend.images(m.getString("photos")).forEach(p -> photos.add(obj("photo_url", ((JSONObject) p).getString("url"))));
		v.put("photos", photos);
		JSONArray comments = new JSONArray();
		for (JSONObject c : Backend.comments(m.getString("id"))) {
			JSONObject cv = Backend.who(Store.get("user", c.getString("user_id")), me);
			JSONObject parent = Store.get("comment", c.getString("reply_id"));
			JSONObject to = parent == null ? null : Backend.who(Store.get("user", parent.getString("user_id")), me);
			comments.add(obj("comment_id", c.getIntValue("id"), "comment", c.getString("content"), "nickname",
					cv.getString("nickname"), "user_key", cv.getString("user_key"), "reply_nickname",
					to == null ? "" : to.getString("nickname"), "reply_user_key", to == null ? "" : to.getString("user_key")));
		}
		v.put("comments", comments);
		JSONArray zans = new JSONArray();
		for (String uid : Store.markers("laud", m.getString("id"))) {
			JSONObject z = Backend.who(Store.get("user", uid), me);
			zans.add(obj("nickname", z.getString("nickname"), "user_key", z.getString("user_key")));
		}
		v.put("zans", zans);
		return v;
	}

	private static Object laud(Req r, String area, String id) {
		JSONObject me = r.me();
		failIf(Store.get(area, id) == null, "内容不存在");
		Store.mark("laud", id, me.getString("id"), "1".equals(r.s("laud")));
		return obj();
	}

	private static JSONArray lauders(String id) {
		JSONArray a = new JSONArray();
		for (String uid : Store.markers("laud", id)) {
			JSONObject u = Backend.who(Store.get("user", uid), null);
			a.add(obj("user_id", Integer.parseInt(uid), "user_name", u.getString("nickname"), "user_avatar", u.getString("avatar")));
		}
		return a;
	}

	/** A question to an agency: the asker, the agency's answers, comments with their replies. */
	private static JSONObject issue(JSONObject o, JSONObject me) {
		JSONObject asker = Backend.who(Store.get("user", o.getString("user_id")), me);
		String id = o.getString("id");
		JSONObject v = obj("id", o.getIntValue("id"), "issuer_id", asker.getIntValue("user_id"), "name", asker.getString("nickname"),
				"avatar", asker.getString("avatar"), "created", Backend.time(o.getString("created")), "issue", o.getString("issue") == null ? ""
						: o.getString("issue"), "issue_voice", str(o, "voice_file"));
		JSONArray photos = Backend.urls(o.getString("photos"));
		v.put("issue_photos", photos);
		v.put("lauded", me != null && Store.marked("laud", id, me.getString("id")) ? 1 : 0);
		v.put("laud_number", Store.count("laud", id));
		v.put("laud_users", lauders(id));
		JSONArray replies = new JSONArray();
		for (JSONObject a : Store.where("answer", "issue_id", id)) {
			replies.add(obj("reply", a.getString("reply"), "replied", Backend.time(a.getString("created")), "reply_photos", new JSONArray(),
					"reply_name", a.getString("name"), "reply_avatar", a.getString("avatar")));
		}
		v.put("replies", replies);
		v.put("total_reply", replies.size());
		if (!replies.isEmpty()) {
			v.putAll(replies.getJSONObject(0));
		}
		JSONArray comments = new JSONArray();
		List<JSONObject> all = Backend.comments(id);
		for (JSONObject c : all) {
			if (!c.getString("reply_id").isEmpty()) {
				continue;
			}
			JSONObject u = Backend.who(Store.get("user", c.getString("user_id")), me);
			JSONArray sub = new JSONArray();
			for (JSONObject s : all) {
				if (c.getString("id").equals(s.getString("reply_id"))) {
					JSONObject su = Backend.who(Store.get("user", s.getString("user_id")), me);
					sub.add(obj("comment_id", s.getIntValue("id"), "user_id", su.getIntValue("user_id"), "user_name",
							su.getString("nickname"), "user_avatar", su.getString("avatar"), "comment", s.getString("content"),
							"commented", Backend.time(s.getString("created"))));
				}
			}
			comments.add(obj("comment_id", c.getIntValue("id"), "user_id", u.getIntValue("user_id"), "user_name", u.getString("nickname"),
					"user_avatar", u.getString("avatar"), "comment", c.getString("content"), "commented", Backend.time(c.getString("created")),
					"comment_number", sub.size(), "laud_number", Store.count("laud", c.getString("id")), "lauded",
					me != null && Store.marked("laud", c.getString("id"), me.getString("id")) ? 1 : 0, "laud_users",
					lauders(c.getString("id")), "comments", sub));
		}
		v.put("comments", comments);
		v.put("comment_number", all.size());
		return v;
	}
}
