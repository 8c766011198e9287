package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;
import static com.alvetia.host.Backend.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Repair help. A driver publishes a repair request (100); the first garage that competes takes it
 * (200, it may give it back); either side completes it with the expense (300); the driver rates
 * the garage (420). The driver may cancel (40), republish and delete. The deposit goes through
 * WeChat, whose stand-in answers unpaid.
 */
final class Repair {
	private Repair() {
	}

	/** The staff sizes of the registration screen's picker (MHRepairNumberAct), by its row ids 1 to 11. */
	private static final List<String> STAFF = Arrays.asList("10人以内", "10-19人", "20-29人", "30-39人", "40-49人", "50-59人",
			"60-69人", "70-79人", "80-89人", "90-99人", "100人以上");

	static void routes() {
		on(r -> obj("repair_types", Store.all("repair_type")), "wxb_system/repair_type");
		on(r -> {
			JSONObject me = r.me();
			r.need("category_id", "请选择农机类型");
			r.need("phone", "请输入联系电话");
			failIf(!Store.where("repair", o -> me.getString("id").equals(o.getString("user_id"))
					&& "100".equals(o.getString("order_status"))).isEmpty(), "您还有等待接单的维修单");
			return obj("repair_info_id", Backend.keep("repair", r, me, "order_status", "100", "deposit", 0).getIntValue("id"));
		}, "wxb_driver/repair_publish");
		on(r -> {
			JSONObject rec = mine(r, "user_id");
			// the app offers republishing on a waiting request (it goes to the top again) and on a cancelled one
			failIf(!Arrays.asList("40", "100").contains(rec.getString("order_status")), "该维修单不能重新发布");
			rec.put("order_status", "100");
			rec.put("updated", String.valueOf(Store.now()));
			return obj("repair_info_id", rec.getIntValue("id"), "msg", "重新发布成功");
		}, "wxb_driver/repair_republish");
		on(r -> {
			JSONObject rec = mine(r, "user_id");
			failIf(!Arrays.asList("100", "200").contains(rec.getString("order_status")), "维修单不能取消");
			rec.put("order_status", "40");
			rec.remove("garage_id");
			return obj();
		}, "wxb_driver/repair_cancel");
		on(r -> delete(r, "user_id", "driver_deleted"), "wxb_driver/repair_del");
		on(r -> delete(r, "garage_user_id", "garage_deleted"), "wxb_garage/repair_del");
		on(r -> complete(r, "user_id"), "wxb_driver/repair_complete");
		on(r -> complete(r, "garage_user_id"), "wxb_garage/repair_complete");
		on(r -> {
			JSONObject rec = mine(r, "user_id");
			failIf(!"300".equals(rec.getString("order_status")), "维修完成后才能评价");
			Backend.keep("repair_comment", r, r.me(), "garage_id", rec.getString("garage_id"));
			rec.put("order_status", "420");
			return obj();
		}, "wxb_driver/repair_comment");
		on(r -> {
			JSONObject rec = mine(r, "user_id");
			// the deposit is paid only when WeChat reports it; its stand-in never does
			return obj("prepay_id", "wx" + rec.getString("id") + Store.next(), "noncestr", Long.toHexString(Store.now()),
					"timestamp", String.valueOf(Store.now()), "app_sign", "", "deposit", rec.getIntValue("deposit"));
		}, "wxb_driver/pay_deposit");
		on(Repair::driverOrders, "wxb_driver/repair_list");
		on(r -> {
			String gid = garage(r).getString("user_id");
			List<JSONObject> l = Store.where("repair", o -> gid.equals(o.getString("garage_user_id")) && !o.containsKey("garage_deleted"));
			return obj("repair_infos", Backend.page(l, r, o -> repair(o, r, true)));
		}, "wxb_garage/repair_list");
		on(r -> detail(r, true), "wxb_driver/repaire_detail");
		on(r -> detail(r, false), "wxb_garage/repair_info");
		// garages
		on(r -> {
			JSONObject me = r.me();
			r.need("name", "请输入维修站名称");
			r.need("phone", "请输入联系电话");
			JSONObject g = Store.find("garage", "user_id", me.getString("id"));
			if (g == null) {
				// registered garages wait for the operator's review (10); 20 is certified
				g = Store.add("garage", obj("user_id", me.getString("id"), "certified_status", 10));
			}
			g.putAll(Backend.fields(r));
			// the registration screen joins the ids it lists with "-"
			for (String k : new String[] {"brand_ids", "category_ids", "repair_type_ids"}) {
				g.put(k, str(g, k).replace('-', ','));
			}
			// it sends the staff size as its picker's row id: the garage keeps the size that the id stands for
			if (r.has("staff")) {
				g.put("staff", STAFF.get(Integer.parseInt(r.s("staff")) - 1));
			}
			return obj("garage_id", g.getIntValue("id"), "msg", "提交成功，请等待审核");
		}, "wxb_garage/register");
		on(r -> {
			List<JSONObject> l = Store.where("garage", g -> (!r.has("brand_id") || ("," + g.getString("brand_ids") + ",")
					.contains("," + r.s("brand_id") + ",")) && (!r.has("category_id") || ("," + g.getString("category_ids") + ",")
					.contains("," + r.s("category_id") + ",")));
			return obj("garages", Backend.page(l, r, g -> garageView(g, r)));
		}, "wxb_driver/garage_query");
		on(r -> {
			JSONObject g = Store.get("garage", r.s("garage_id"));
			failIf(g == null, "维修站不存在");
			return obj("garage", garageView(g, r));
		}, "wxb_driver/garage_detail");
		on(r -> {
			JSONObject me = r.me();
			failIf(Store.get("garage", r.s("garage_id")) == null, "维修站不存在");
			Boolean want = r.has("cancel") ? !"1".equals(r.s("cancel")) : null;
			boolean on = Store.mark("favorite", r.s("garage_id"), me.getString("id"), want);
			return obj("favorited", on ? 1 : 0, "msg", on ? "收藏成功" : "取消收藏成功");
		}, "wxb_driver/favorite_garage");
		on(r -> {
			List<JSONObject> l = new ArrayList<>();
			for (String id : Store.markedBy("favorite", r.me().getString("id"))) {
				JSONObject g = Store.get("garage", id);
				if (g != null) {
					l.add(g);
				}
			}
			return obj("garages", Backend.page(l, r, g -> garageView(g, r)));
		}, "wxb_driver/favorites");
		on(r -> obj("comments", Backend.page(Store.where("repair_comment", "garage_id", r.s("garage_id")), r, Backend::rated)),
				"wxb_driver/garage_comment_list");
		on(r -> {
			JSONObject me = r.me();
			return obj("garage_certified_status", 0, "master_number", 0, "can_competed_number",
					Store.where("repair", o -> me.getString("id").equals(o.getString("user_id"))).size());
		}, "wxb_driver/personal_center");
		on(r -> {
			// a garage not registered yet sees status 0 (not certified)
			JSONObject g = Store.find("garage", "user_id", r.me().getString("id"));
			return obj("garage_certified_status", g == null ? 0 : g.getIntValue("certified_status"), "master_number",
					g == null ? 0 : Store.where("master", "user_id", g.getString("user_id")).size(), "can_competed_number",
					open().size());
		}, "wxb_garage/personal_center");
		on(r -> {
			JSONObject g = garage(r);
			r.need("name", "请输入师傅姓名");
			Backend.keep("master", r, r.me());
			return obj("masters", Store.where("master", "user_id", g.getString("user_id")), "msg", "添加成功");
		}, "wxb_garage/master_add");
		on(r -> obj("masters", Store.where("master", "user_id", garage(r).getString("user_id"))), "wxb_garage/master_list");
		on(r -> {
			garage(r);
			Store.remove("master", Backend.own("master", r.s("master_id"), r.me(), "师傅不存在").getString("id"));
			return obj();
		}, "wxb_garage/master_del");
		on(r -> {
			JSONObject me = r.user();
			boolean mine = me != null && Store.find("garage", "user_id", me.getString("id")) != null;
			List<JSONObject> l = open();
			if (r.has("paid_deposit")) {
				l.removeIf(o -> o.getIntValue("deposit") == 0);
			}
			return obj("repair_infos", Backend.page(l, r, o -> repair(o, r, true)), "can_competed_number", mine ? l.size() : 0);
		}, "wxb_garage/repair_query");
		on(r -> {
			JSONObject g = garage(r);
			List<JSONObject> l = Store.where("repair", o -> g.getString("user_id").equals(o.getString("garage_user_id"))
					&& "200".equals(o.getString("order_status")));
			return obj("repair_infos", Backend.all(l, o -> repair(o, r, true)));
		}, "wxb_garage/competed_list");
		on(r -> {
			JSONObject rec = Store.get("repair", r.s("repair_info_id"));
			failIf(rec == null, "维修单不存在");
			JSONObject me = r.user();
			boolean can = me != null && Store.find("garage", "user_id", me.getString("id")) != null
					&& "100".equals(rec.getString("order_status"));
			return obj("can_competed", can ? 1 : 0, "repair_info", repair(rec, r, true));
		}, "wxb_garage/repair_detail");
		on(Repair::compete, "wxb_garage/repair_compete");
	}

	private static List<JSONObject> open() {
		return Store.where("repair", "order_status", "100");
	}

	private static JSONObject garage(Req r) {
		JSONObject g = Store.find("garage", "user_id", r.me().getString("id"));
		failIf(g == null, "请先注册维修站");
		return g;
	}

	private static JSONObject mine(Req r, String field) {
		JSONObject me = r.me();
		JSONObject rec = Store.get("repair", r.s("repair_info_id"));
		failIf(rec == null || !me.getString("id").equals(rec.getString(field)), "维修单不存在");
		return rec;
	}

	private static Object delete(Req r, String field, String flag) {
		JSONObject rec = mine(r, field);
		failIf(Arrays.asList("100", "200").contains(rec.getString("order_status")), "维修单进行中，不能删除");
		rec.put(flag, "Y");
		return obj();
	}

	private static Object complete(Req r, String field) {
		JSONObject rec = mine(r, field);
		failIf(!"200".equals(rec.getString("order_status")), "维修单不在维修中");
		if (r.has("expense")) {
			rec.put("expense", r.s("expense"));
		}
		rec.put("order_status", "300");
		rec.put("updated", String.valueOf(Store.now()));
		return obj();
	}

	/** A garage takes a waiting repair (110) or gives back one it took (40). */
	private static Object compete(Req r) {
		JSONObject g = garage(r);
		JSONObject rec = Store.get("repair", r.s("repair_info_id"));
		failIf(rec == null, "维修单不存在");
		if ("110".equals(r.s("compete_operation"))) {
			failIf(!"100".equals(rec.getString("order_status")), "该维修单已被抢");
			rec.put("order_status", "200");
			rec.put("garage_id", g.getString("id"));
			rec.put("garage_user_id", g.getString("user_id"));
			rec.put("updated", String.valueOf(Store.now()));
			return obj("msg", "抢单成功", "message", "抢单成功");
		}
		failIf(!g.getString("user_id").equals(rec.getString("garage_user_id")) || !"200".equals(rec.getString("order_status")), "不能取消该维修单");
		rec.put("order_status", "100");
		rec.remove("garage_id");
		rec.remove("garage_user_id");
		return obj("msg", "已取消抢单", "message", "已取消抢单");
	}

	private static String status(String code) {
		switch (code) {
			case "100":
				return "等待接单";
			case "200":
				return "等待维修";
			case "300":
				return "维修完成";
			case "420":
				return "已评价";
			default:
				return "已取消";
		}
	}

	static JSONObject garageView(JSONObject g, Req r) {
		JSONObject me = r.user();
		JSONObject v = Backend.who(Store.get("user", g.getString("user_id")), me);
		v.putAll(g);
		v.put("id", g.getIntValue("id"));
		v.put("garage_certified_status", g.getIntValue("certified_status"));
		List<JSONObject> comments = Store.where("repair_comment", "garage_id", g.getString("id"));
		v.put("rating", Backend.stars(comments));
		v.put("rating_number", comments.size());
		v.put("distance", Backend.distance(r, g));
		v.put("brands", Backend.names("brand", g.getString("brand_ids")));
		v.put("categories", Backend.names("category", g.getString("category_ids")));
		v.put("repair_types", Backend.names("repair_type", g.getString("repair_type_ids")));
		v.put("store_photos", Backend.urls(g.getString("store_photos")));
		v.put("certificates", Backend.urls(g.getString("certificates")));
		JSONArray photos = v.getJSONArray("store_photos");
		v.put("avatar", photos.isEmpty() ? v.getString("avatar") : photos.getString(0));
		v.put("masters", Store.where("master", "user_id", g.getString("user_id")));
		v.put("favorited", me != null && Store.marked("favorite", g.getString("id"), me.getString("id")) ? 1 : 0);
		v.put("comment", comments.isEmpty() ? obj("name", "", "avatar", "", "content", "", "comment_time", "", "rating", 0,
				"photos", new JSONArray()) : Backend.rated(comments.get(0)));
		for (String k : new String[] {"founded_in", "staff", "description", "address", "lat", "lng", "phone", "contact"}) {
			v.putIfAbsent(k, "");
		}
		return v;
	}

	/** A repair request; for the garage side with the driver, for the driver side with the garage. */
	private static JSONObject repair(JSONObject o, Req r, boolean withDriver) {
		JSONObject me = r.user();
		String code = o.getString("order_status");
		JSONObject g = Store.get("garage", o.getString("garage_id"));
		// the driver's side of a request no garage holds has no garage part
		JSONObject v = withDriver ? Backend.who(Store.get("user", o.getString("user_id")), me)
				: g == null ? obj("name", "", "contact", "", "phone", "", "distance", "") : garageView(g, r);
		o.forEach(v::putIfAbsent);
		v.put("id", o.getIntValue("id"));
		v.put("created", Backend.time(o.getString("created")));
		v.put("order_status", Integer.parseInt(code));
		v.put("order_status_str", status(code));
		v.put("brand", Backend.names("brand", o.getString("brand_id")));
		v.put("category", Backend.names("category", o.getString("category_id")));
		v.put("machinery", v.getString("brand") + v.getString("category") + (str(o, "model")));
		v.put("published", Backend.time(o.getString("created")));
		v.put("updated", Backend.time(o.containsKey("updated") ? o.getString("updated") : o.getString("created")));
		v.put("have_photo", o.getString("photos") == null || o.getString("photos").isEmpty() ? 0 : 1);
		v.put("have_voice", o.getString("voice_file") == null || o.getString("voice_file").isEmpty() ? 0 : 1);
		v.put("have_video", 0);
		v.put("photos", Backend.urls(o.getString("photos")));
		v.put("deposit", o.getIntValue("deposit"));
		if (withDriver) {
			v.put("distance", Backend.distance(r, o));
			v.put("name", o.getString("contact") == null ? v.getString("nickname") : o.getString("contact"));
		}
		boolean driver = me != null && me.getString("id").equals(o.getString("user_id"));
		List<String> buttons = new ArrayList<>();
		if ("200".equals(code)) {
			buttons.addAll(driver ? Arrays.asList("complete", "cancel", "dial_phone") : Arrays.asList("complete", "dial_phone"));
		} else if ("300".equals(code) && driver) {
			buttons.addAll(Arrays.asList("delete", "comment"));
		} else if (!"100".equals(code)) {
			buttons.add("delete");
		}
		v.put("buttons", buttons);
		for (String k : new String[] {"expense", "description", "address", "lat", "lng", "contact", "phone", "model", "staff",
				"founded_in"}) {
			v.putIfAbsent(k, "");
		}
		return v;
	}

	private static Object driverOrders(Req r) {
		String uid = r.me().getString("id");
		List<JSONObject> mine = Store.where("repair", o -> uid.equals(o.getString("user_id")) && !o.containsKey("driver_deleted"));
		JSONObject waiting = null;
		List<JSONObject> rest = new ArrayList<>();
		for (JSONObject o : mine) {
			if ("100".equals(o.getString("order_status")) && waiting == null) {
				waiting = o;
			} else {
				rest.add(o);
			}
		}
		JSONObject res = obj("repair_infos", Backend.page(rest, r, o -> repair(o, r, false)));
		if (waiting != null) {
			res.put("waiting_order", repair(waiting, r, false));
		}
		return res;
	}

	private static Object detail(Req r, boolean driver) {
		JSONObject rec = mine(r, driver ? "user_id" : "garage_user_id");
		JSONObject v = repair(rec, r, !driver);
		JSONObject res = obj("order_status", v.getIntValue("order_status"), "repair_info", v);
		if ("100".equals(rec.getString("order_status"))) {
			// a copy: the same object twice would be written as a fastjson reference
			res.put("waiting_order", JSON.parseObject(v.toJSONString()));
		}
		return res;
	}
}
