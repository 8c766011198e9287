package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;
import static com.alvetia.host.Backend.str;
import static com.alvetia.host.Backend.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jsoup.Jsoup;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The community: posts (topic), questions (qa), articles (news), circles, follows, experts,
 * points, reports. Comments on posts and questions are the store's comments (reply_id the parent).
 */
final class Community {
	private Community() {
	}

	static void routes() {
		on(Community::index, "shequ/index");
		on(Community::bash, "shequ/u/bash");
		on(Community::my, "shequ/my");
		on(r -> feed(r, "circle"), "shequ/index/circle");
		on(r -> feed(r, "follow"), "shequ/index/follow");
		on(r -> obj("topics", posts(Store.where("topic", o -> topicMatches(o, r)), r)), "shequ/index/paginator");
		on(r -> {
			List<JSONObject> l = Store.where("news", o -> o.containsKey("user_id"));
			l.sort(Comparator.comparingInt(o -> -Store.count("laud", o.getString("id"))));
			return obj("newses", posts(l, r));
		}, "shequ/index/fine");
		on(Community::hot, "shequ/index/hot");
		on(r -> {
			List<JSONObject> l = "Y".equals(r.s("user")) ? Store.where("qa", "user_id", r.me().getString("id"))
					: Store.where("qa", o -> Generic.matches(o, r));
			return obj("qas", posts(l, r));
		}, "shequ/qa/paginator");
		on(r -> {
			JSONObject u = Backend.person(r.any("uk", "user_id"));
			return obj("qas", posts(Store.where("qa", "user_id", u == null ? "" : u.getString("id")), r));
		}, "shequ/qa/userPaginator");
		on(r -> publish(r, "topic", "content"), "shequ/issue/create");
		on(r -> publish(r, "qa", "title"), "shequ/qa/create");
		on(r -> publish(r, "news", "title"), "shequ/issue/createArticle");
		on(r -> obj("labels", Store.all("article_label")), "shequ/issue/article");
		on(r -> detail(r, "topic"), "shequ/view");
		on(r -> detail(r, "qa"), "shequ/qa/view");
		on(r -> replies(r, "topic_id", "posts", "post"), "shequ/view/paginator");
		on(r -> replies(r, "qa_id", "replies", "reply"), "shequ/qa/paginatorReply");
		on(r -> post(r, "topic_id"), "shequ/view/post");
		on(r -> post(r, "qa_id"), "shequ/qa/reply");
		on(r -> laud(r, r.any("origin_id", "news_id", "id")), "shequ/view/laud");
		on(r -> laud(r, r.any("id", "comment_id", "origin_id")), "shequ/comment/laud");
		on(r -> News.toggle("favorite", r.any("origin_id", "id"), r), "shequ/view/favorite");
		on(Community::reward, "shequ/view/reward");
		on(Community::best, "shequ/qa/best");
		on(r -> remove(r, "topic", r.any("topic_id", "id")), "shequ/my/delete");
		on(r -> remove(r, "qa", r.any("id", "qa_id")), "shequ/qa/delete");
		on(r -> {
			JSONObject me = r.me();
			JSONObject u = Backend.person(r.any("user_id", "uk"));
			failIf(u == null || u.getString("id").equals(me.getString("id")), "不能关注自己");
			boolean on = Store.mark("follow", u.getString("id"), me.getString("id"), null);
			return obj("switch", on ? "Y" : "N");
		}, "shequ/u/follow");
		on(Community::userPage, "shequ/u");
		on(Community::circles, "shequ/circle", "shequ/circle/paginator");
		on(r -> News.toggle("join", r.s("id"), r), "shequ/circle/join");
		on(Community::circle, "shequ/circle/view");
		on(Community::circleUsers, "shequ/circle/user");
		on(Community::experts, "shequ/expert", "shequ/expert/paginator");
		on(Community::apply, "shequ/expert/apply");
		on(r -> {
			JSONObject me = r.me();
			failIf(!r.has("field_ids") || r.s("description").trim().isEmpty(), "请选择擅长领域并填写说明");
			Store.where("expert", "user_id", me.getString("id")).forEach(o -> Store.remove("expert", o.getString("id")));
			Store.add("expert", obj("user_id", me.getString("id"), "field_ids", r.s("field_ids"), "description",
					r.s("description"), "status", "10", "class1", "10"));
			return obj();
		}, "shequ/expert/create");
		on(r -> obj("reasons", Store.all("report_reason")), "shequ/report");
		on(r -> {
			Backend.keep("report", r, r.me());
			return obj();
		}, "shequ/report/create");
		on(Community::integral, "shequ/home/integral");
	}

	/** The community side of a user: points, level, his numbers. */
	static JSONObject shequ(JSONObject u) {
		String id = u.getString("id");
		int points = u.getIntValue("integral");
		JSONObject expert = Store.find("expert", "user_id", id);
		return obj("level", String.valueOf(1 + points / 100), "ranking", "LV" + (1 + points / 100), "integral",
				String.valueOf(points), "point_total", String.valueOf(points), "article_number",
				Store.where("news", "user_id", id).size(), "fan_number", Store.count("follow", id), "circle_number",
				Store.markedBy("join", id).size(), "reply_qa_topic", Store.where("comment", "user_id", id).size(),
				"status", expert == null ? "" : expert.getString("status"), "class1",
				expert == null ? "" : expert.getString("class1"));
	}

	/** A post, question or article as the lists and details show it. */
	static JSONObject post(JSONObject rec, JSONObject viewer) {
		JSONObject v = view(rec, viewer);
		v.putIfAbsent("summary", summary(v.getString("content")));
		JSONArray images = Backend.images(rec.getString("images"));
		v.put("images", images);
		String[] pics = new String[3];
		for (int i = 0; i < 3; i++) {
			pics[i] = i < images.size() ? images.getJSONObject(i).getString("url") : i == 0 ? str(rec, "thumb") : "";
		}
		for (String size : new String[] {"", "_400x240", "_450x300", "_180x120", "_480x380", "_800x600"}) {
			v.put("thumb" + size, pics[0]);
		}
		v.put("thumb2", pics[1]);
		v.put("thumb3", pics[2]);
		v.put("thumb2_180x120", pics[1]);
		v.put("thumb3_180x120", pics[2]);
		String uid = viewer == null ? "" : viewer.getString("id");
		v.put("report", Store.where("report", o -> uid.equals(o.getString("user_id"))
				&& rec.getString("id").equals(o.getString("origin_id"))).isEmpty() ? "N" : "Y");
		JSONObject expert = Store.find("expert", "user_id", rec.getString("user_id"));
		v.putIfAbsent("class1", expert == null ? "" : str(expert, "class1"));
		v.putIfAbsent("video", "");
		v.putIfAbsent("video_vod", ""); // no transcoded copy: the details play the upload itself
		v.putIfAbsent("duration", "0");
		v.putIfAbsent("type", "10");
		v.put("ext", !v.getString("video").isEmpty() && v.getString("thumb").isEmpty() ? "20"
				: !v.getString("video").isEmpty() ? "10" : "");
		v.putIfAbsent("give", "0");
		v.putIfAbsent("best_id", "");
		v.put("finish", v.getString("best_id").isEmpty() ? "N" : "Y");
		String root = rec.containsKey("reply_id") ? rec.getString("origin_id") : rec.getString("id");
		v.put("origin_id", root);
		v.putIfAbsent("origin", "35");
		v.put("topic_id", root);
		v.put("qa_id", root);
		v.put("parent_id", rec.containsKey("reply_id") ? rec.getString("reply_id") : "0");
		v.putIfAbsent("reward_number", "0");
		v.put("reply", "0".equals(v.getString("reply_number")) ? "-10" : v.getString("reply_number"));
		v.putIfAbsent("view_number", "0");
		v.put("circles", circles(rec.getString("circles")));
		return v;
	}

	/** The first 60 characters of the text of a content given as HTML. */
	private static String summary(String html) {
		String text = Jsoup.parse(html).text();
		return text.length() > 60 ? text.substring(0, 60) : text;
	}

	/** A circle with its numbers of posts, of replies to them and of members. */
	static JSONObject circleView(JSONObject c, JSONObject me) {
		JSONObject v = view(c, me);
		List<JSONObject> topics = Store.where("topic", o -> ("," + o.getString("circles") + ",").contains("," + c.getString("id") + ","));
		int replies = 0;
		for (JSONObject t : topics) {
			replies += Store.where("comment", "origin_id", t.getString("id")).size();
		}
		v.put("article_number", String.valueOf(topics.size()));
		v.put("reply_article_number", String.valueOf(replies));
		v.put("join_number_wan", String.valueOf(Store.count("join", c.getString("id"))));
		v.put("ext", ""); // the lists read every row's media type
		return v;
	}

	/** The circles a comma list of ids names, as the lists show them. */
	static JSONArray circles(String ids) {
		JSONArray circles = new JSONArray();
		for (String c : String.valueOf(ids).split(",")) {
			JSONObject circle = Store.get("circle", c);
			if (circle != null) {
				circles.add(obj("id", c, "title", circle.getString("title")));
			}
		}
		return circles;
	}

	static JSONArray posts(List<JSONObject> rows, Req r) {
		JSONObject me = r.user();
		return Backend.page(rows, r, o -> post(o, me));
	}

	private static boolean topicMatches(JSONObject o, Req r) {
		if (r.has("k") && !(o.getString("content") + o.getString("title")).contains(r.s("k"))) {
			return false;
		}
		if (r.has("circle_id") && !("," + o.getString("circles") + ",").contains("," + r.s("circle_id") + ",")) {
			return false;
		}
		return !r.has("user_id") || r.s("user_id").equals(o.getString("user_id"));
	}

	private static Object index(Req r) {
		JSONObject me = r.user();
		JSONObject res = obj("circles", Backend.all(Store.all("circle"), o -> circleView(o, me)), "types",
				Store.all("topic_type"), "keywords", Store.all("keyword"), "reasons", Store.all("report_reason"));
		if (me != null) {
			res.put("user", obj("shequ", shequ(me)));
			res.put("topic", Store.where("topic", "user_id", me.getString("id")).size());
			res.put("follow", Store.markedBy("follow", me.getString("id")).size());
			res.put("circle", Store.markedBy("join", me.getString("id")).size());
			res.put("favorite", Store.markedBy("favorite", me.getString("id")).size());
			res.put("point", me.getString("integral"));
		}
		return res;
	}

	/** Signs in for the day: five points once a day; bash is the number of days in a row. */
	private static Object bash(Req r) {
		JSONObject me = r.me();
		String today = LocalDate.now().toString();
		failIf(today.equals(me.getString("bash_day")), "您今天已经签过到，明天再来吧");
		int days = LocalDate.now().minusDays(1).toString().equals(me.getString("bash_day")) ? me.getIntValue("bash_days") + 1 : 1;
		me.put("bash_day", today);
		me.put("bash_days", days);
		me.put("integral", me.getIntValue("integral") + 5);
		return obj("bash", String.valueOf(days), "point", me.getString("integral"), "user", obj("shequ", shequ(me)));
	}

	private static Object my(Req r) {
		JSONObject me = r.me();
		String id = me.getString("id");
		JSONObject expert = Store.find("expert", "user_id", id);
		return obj("topic", Store.where("topic", "user_id", id).size() + Store.where("qa", "user_id", id).size()
				+ Store.where("news", "user_id", id).size(), "circle", Store.markedBy("join", id).size(), "follow",
				Store.markedBy("follow", id).size(), "fan", Store.count("follow", id), "has_expert",
				expert == null ? "N" : "Y", "expert", expert == null ? obj() : expert);
	}

	/** Posts of my circles (or circles to join), of whom I follow (or people to follow). */
	private static Object feed(Req r, String kind) {
		JSONObject me = r.user();
		List<String> ids = me == null ? new ArrayList<>()
				: Store.markedBy("circle".equals(kind) ? "join" : "follow", me.getString("id"));
		List<JSONObject> l = Store.where("topic", o -> {
			if ("circle".equals(kind)) {
				for (String c : String.valueOf(o.getString("circles")).split(",")) {
					if (ids.contains(c)) {
						return true;
					}
				}
				return false;
			}
			return ids.contains(o.getString("user_id"));
		});
		if (!l.isEmpty()) {
			return obj("data_type", "topic", "topics", posts(l, r));
		}
		if ("circle".equals(kind)) {
			return obj("data_type", "circle", "circles", Backend.page(Store.all("circle"), r, o -> circleView(o, me)));
		}
		return obj("data_type", "user", "users", Backend.page(people(me), r, u -> person(u, me)));
	}

	private static List<JSONObject> people(JSONObject me) {
		List<JSONObject> l = Store.where("user", u -> me == null || !u.getString("id").equals(me.getString("id")));
		l.sort(Comparator.comparingInt(u -> -u.getIntValue("integral")));
		return l;
	}

	/** A person as the community shows him. */
	static JSONObject person(JSONObject u, JSONObject viewer) {
		JSONObject v = Backend.who(u, viewer);
		v.putAll(shequ(u));
		v.put("id", u.getString("id"));
		v.put("fan_number", String.valueOf(Store.count("follow", u.getString("id"))));
		v.put("follow_number", String.valueOf(Store.markedBy("follow", u.getString("id")).size()));
		v.put("ext", ""); // the lists read every row's media type
		return v;
	}

	private static Object hot(Req r) {
		JSONObject me = r.user();
		return obj("circleUsers", Backend.all(people(null), u -> person(u, me)));
	}

	private static Object publish(Req r, String area, String must) {
		JSONObject me = r.me();
		failIf(r.s(must).trim().isEmpty() && r.s("images").isEmpty() && r.s("video").isEmpty(), "qa".equals(area) ? "请输入问题标题" : "请输入内容");
		int give = r.i("give", 0);
		failIf(give > me.getIntValue("integral"), "积分不足");
		me.put("integral", me.getIntValue("integral") - give + 2);
		JSONObject rec = Backend.keep(area, r, me, "type", r.has("type") ? r.s("type") : "qa".equals(area) ? "20" : "10");
		if ("news".equals(area)) {
			rec.put("origin", "10");
			rec.put("circles", circles(r.s("circles")));
			rec.put("summary", summary(r.s("content")));
		}
		return obj("id", rec.getString("id"));
	}

	private static Object detail(Req r, String area) {
		JSONObject rec = Store.get(area, r.s("id"));
		failIf(rec == null, "内容不存在或已删除");
		JSONObject me = r.user();
		rec.put("view_number", rec.getIntValue("view_number") + 1);
		JSONObject p = post(rec, me);
		List<JSONObject> top = top(rec.getString("id"));
		JSONArray list = Backend.page(top, r, o -> post(o, me));
		JSONObject res = obj("qa".equals(area) ? "qa" : "topic", p, "qa".equals(area) ? "replies" : "posts", list,
				"count", String.valueOf(top.size()), "images", p.get("images"), "circles", p.get("circles"),
				"LOGINED", me != null, "has_data", "Y", "data", p);
		JSONObject best = Store.get("comment", rec.getString("best_id"));
		res.put("has_best", best == null ? "N" : "Y");
		if (best != null) {
			res.put("best", post(best, me));
		}
		if (me != null) {
			res.put("user", obj("shequ", shequ(me)));
		}
		return res;
	}

	private static List<JSONObject> top(String id) {
		List<JSONObject> l = Backend.comments(id);
		l.removeIf(o -> !o.getString("reply_id").isEmpty());
		java.util.Collections.reverse(l);
		return l;
	}

	/** The comments of a post (key topic_id or qa_id), or the replies under one (parent_id). */
	private static Object replies(Req r, String key, String listKey, String oneKey) {
		JSONObject me = r.user();
		String parent = r.s("parent_id");
		if (!parent.isEmpty() && !"0".equals(parent)) {
			JSONObject c = Store.get("comment", parent);
			failIf(c == null, "评论不存在或已删除");
			List<JSONObject> l = Store.where("comment", "reply_id", parent);
			return obj(oneKey, post(c, me), listKey, Backend.page(l, r, o -> post(o, me)));
		}
		return obj(listKey, Backend.page(top(r.s(key)), r, o -> post(o, me)));
	}

	private static Object post(Req r, String key) {
		JSONObject me = r.me();
		String id = r.s(key);
		failIf(News.record(id) == null, "内容不存在或已删除");
		String parent = "0".equals(r.s("parent_id")) ? "" : r.s("parent_id");
		JSONObject c = Backend.comment(me, id, Backend.said(r, "content", "images", "video", "audio"), parent);
		for (String k : new String[] {"images", "video", "thumb", "duration"}) {
			c.put(k, r.s(k));
		}
		if (r.has("audio")) {
			c.put("video", r.s("audio"));
		}
		JSONObject v = post(c, me);
		v.put("post_id", c.getString("id"));
		return obj("topic_id".equals(key) ? "post" : "reply", v, "images", v.get("images"));
	}

	/** A like or its undoing, with the message the comment screens read. */
	private static Object laud(Req r, String id) {
		JSONObject res = News.toggle("laud", id, r);
		String msg = "Y".equals(res.getString("switch")) ? "点赞成功" : "取消点赞成功";
		res.put("msg", msg);
		res.put("message", msg);
		return res;
	}

	private static Object reward(Req r) {
		JSONObject me = r.me();
		JSONObject rec = News.record(r.s("origin_id"));
		int point = r.i("point", 0);
		failIf(rec == null || point <= 0, "打赏失败");
		failIf(point > me.getIntValue("integral"), "积分不足");
		JSONObject author = Store.get("user", rec.getString("user_id"));
		me.put("integral", me.getIntValue("integral") - point);
		if (author != null) {
			author.put("integral", author.getIntValue("integral") + point);
		}
		rec.put("reward_number", rec.getIntValue("reward_number") + 1);
		return obj("message", "打赏成功", "msg", "打赏成功");
	}

	/** The asker picks the best answer; the points he offered go to its author. */
	private static Object best(Req r) {
		JSONObject me = r.me();
		JSONObject qa = Store.get("qa", r.s("qa_id"));
		JSONObject reply = Store.get("comment", r.s("reply_id"));
		failIf(qa == null || reply == null || !me.getString("id").equals(qa.getString("user_id")), "只有提问者可以采纳答案");
		failIf(qa.getString("best_id") != null, "已采纳过答案");
		qa.put("best_id", reply.getString("id"));
		JSONObject author = Store.get("user", reply.getString("user_id"));
		if (author != null) {
			author.put("integral", author.getIntValue("integral") + qa.getIntValue("give"));
		}
		return obj("switch", "Y");
	}

	private static Object remove(Req r, String area, String id) {
		Store.remove(area, Backend.own(area, id, r.me(), "只能删除自己发布的内容").getString("id"));
		return obj();
	}

	/** A person's page: who he is, whether he is an expert, his posts. */
	private static Object userPage(Req r) {
		JSONObject me = r.user();
		JSONObject u = Backend.person(r.any("uk", "user_id"));
		if (u == null) {
			u = r.me();
		}
		String id = u.getString("id");
		JSONObject expert = Store.find("expert", "user_id", id);
		JSONObject res = obj("sheUser", person(u, me), "topics", posts(Store.where("topic", "user_id", id), r),
				"has_expert", expert != null && "10".equals(expert.getString("status")) ? "Y" : "N",
				"expertFields", fields(expert));
		if (expert != null) {
			JSONObject e = expert.clone();
			String c = e.getString("class1");
			e.put("class_name", "10".equals(c) ? "初级专家" : "15".equals(c) ? "中级专家" : "高级专家"); // the header's 已获得…认证
			res.put("expert", e);
		}
		return res;
	}

	static JSONArray fields(JSONObject expert) {
		JSONArray a = new JSONArray();
		String ids = expert == null ? "" : "," + expert.getString("field_ids") + ",";
		for (JSONObject f : Store.all("expert_field")) {
			if (ids.contains("," + f.getString("id") + ",")) {
				a.add(f);
			}
		}
		return a;
	}

	private static Object circles(Req r) {
		JSONObject me = r.user();
		List<JSONObject> l = Store.all("circle");
		if ("Y".equals(r.s("join"))) {
			String uid = r.me().getString("id");
			l.removeIf(o -> !Store.marked("join", o.getString("id"), uid));
		}
		return obj("circles", Backend.page(l, r, o -> circleView(o, me)));
	}

	private static Object circle(Req r) {
		JSONObject me = r.user();
		JSONObject c = Store.get("circle", r.s("id"));
		failIf(c == null, "圈子不存在");
		List<JSONObject> members = new ArrayList<>();
		for (String uid : Store.markers("join", c.getString("id"))) {
			members.add(Store.get("user", uid));
		}
		return obj("circle", circleView(c, me), "topics", posts(Store.where("topic", o -> topicMatches(o, r) &&
				("," + o.getString("circles") + ",").contains("," + c.getString("id") + ",")), r), "circleUsers",
				Backend.all(members, u -> person(u, me)));
	}

	/** Members of a circle (circle_id), my fans (your_user_id) or whom I follow (my_user_id). */
	private static Object circleUsers(Req r) {
		JSONObject me = r.user();
		List<String> ids;
		if (r.has("circle_id")) {
			ids = Store.markers("join", r.s("circle_id"));
		} else if (r.has("your_user_id")) {
			ids = Store.markers("follow", r.s("your_user_id"));
		} else {
			ids = Store.markedBy("follow", r.has("my_user_id") ? r.s("my_user_id") : r.me().getString("id"));
		}
		List<JSONObject> users = new ArrayList<>();
		for (String id : ids) {
			JSONObject u = Store.get("user", id);
			if (u != null) {
				users.add(u);
			}
		}
		if (r.has("circle_id")) { // a circle's members are its ranking
			users.sort(Comparator.comparingInt(u -> -u.getIntValue("integral")));
		}
		JSONObject res = obj("count", users.size(), "circleUsers", Backend.page(users, r, u -> person(u, me)));
		if (me != null) {
			res.put("user", obj("shequ", shequ(me)));
		}
		return res;
	}

	private static Object experts(Req r) {
		JSONObject me = r.user();
		List<JSONObject> l = Store.where("expert", "status", "10");
		return obj("experts", Backend.page(l, r, e -> {
			JSONObject v = person(Store.get("user", e.getString("user_id")), me);
			v.put("class1", e.getString("class1"));
			v.put("description", e.getString("description"));
			v.put("fields", fields(e));
			v.put("title", str(e, "title"));
			return v;
		}));
	}

	/** What an expert needs (target) against what the user has, and the fields to choose. */
	private static Object apply(Req r) {
		JSONObject me = r.me();
		return obj("fields", Store.all("expert_field"), "user", obj("shequ", shequ(me)), "target",
				obj("article_number", 5, "reply_qa_topic", 20, "fan_number", 20, "circle_number", 5));
	}

	/** Today's points, the daily sign-in and the point boxes. */
	private static Object integral(Req r) {
		JSONObject me = r.me();
		boolean bashed = LocalDate.now().toString().equals(me.getString("bash_day"));
		int points = me.getIntValue("integral");
		JSONArray boxes = new JSONArray();
		for (int target : new int[] {10, 50, 100, 200}) {
			boxes.add(obj("status", points >= target ? "Y" : "N", "title", target + "积分", "title_tag", "",
					"current", points, "target", target, "button_text", points >= target ? "已达成" : "未达成"));
		}
		JSONArray bases = new JSONArray();
		String id = me.getString("id");
		bases.add(task("发布动态", Store.where("topic", "user_id", id).size(), 10, "去发布"));
		bases.add(task("发表文章", Store.where("news", "user_id", id).size(), 5, "去发表"));
		bases.add(task("提出问题", Store.where("qa", "user_id", id).size(), 10, "去提问"));
		return obj("info", obj("point_day_sum", bashed ? 5 : 0, "point_sum", points, "lack_point", 0), "bash",
				obj("status", bashed ? "Y" : "N", "button_text", bashed ? "已签到" : "签到", "title", "每日签到"),
				"bases", bases, "grows", new JSONArray(), "integral_boxes", boxes);
	}

	/** A point task: what the user has done of it against its target; each one done gives 2 points. */
	private static JSONObject task(String title, int current, int target, String button) {
		return obj("status", current >= target ? "Y" : "N", "title", title, "title_tag", "每次+2积分", "current", current,
				"target", target, "button_text", button);
	}
}
