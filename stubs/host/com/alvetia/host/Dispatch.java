package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Operation dispatch. A grower publishes an operation; drivers quote; the grower picks a quote
 * (or orders a driver directly) and the operation becomes an order: signing (both choose deposit
 * 20 or offline 30; a deposit goes through WeChat, whose stand-in answers unpaid, so such an
 * order stays unpaid), operating, receipt (the grower pays, the driver confirms), rating,
 * finished; or canceled.
 */
final class Dispatch {
	private static final List<String> STATES = Arrays.asList("publish", "signing", "operating", "receipt", "rating",
			"finished", "canceled");

	private Dispatch() {
	}

	static void routes() {
		on(r -> {
			r.need("crop_id", "请选择作物");
			r.need("type_id", "请选择作业类型");
			r.need("area", "请输入作业面积");
			r.need("phone", "请输入联系电话");
			return obj("operation_id", Backend.keep("operation", r, r.me(), "status", "publish").getIntValue("id"));
		}, "duoperation/publish");
		on(r -> {
			JSONObject me = r.user();
			JSONObject mine = me == null ? null : Store.find("driver", "user_id", me.getString("id"));
			return obj("operations", Backend.page(Store.where("operation", o -> "publish".equals(o.getString("status"))
					&& (!r.has("type_id") || r.s("type_id").equals(o.getString("type_id")))), r, o -> op(o, r)),
					"driver_certified_status", mine == null ? 0 : mine.getIntValue("certified_status"));
		}, "duoperation/query");
		on(r -> obj("operation", op(operation(r), r)), "duoperation/detail");
		on(r -> mark("favorite", r.s("operation_id"), r), "duoperation/favorite");
		on(Dispatch::quote, "duoperation/quote");
		on(r -> obj("advas", Store.all("driver_advantage")), "dusystem/driver_advantage");
		on(r -> obj("crops", types(r.i("show_all", 0) == 1)), "dusystem/operation_type");
		on(Dispatch::messages, "dusystem/message_list");
		// profiles and certification
		on(r -> obj("driver", driver(profile("driver", r.me()), r)), "dudriver/auth_detail");
		on(r -> obj("grower", grower(profile("grower", r.me()))), "dugrower/auth_detail");
		on(r -> certify(r, "driver"), "dudriver/auth_modify");
		on(r -> certify(r, "grower"), "dugrower/auth_modify");
		on(r -> {
			JSONObject d = profile("driver", r.me());
			JSONObject reg = Store.add("driver_region", obj("user_id", d.getString("user_id"), "region_ids", regionIds(r)));
			return obj("driver_region_id", reg.getIntValue("id"));
		}, "dudriver/region_add");
		on(r -> {
			Store.remove("driver_region", Backend.own("driver_region", r.s("driver_region_id"), r.me(), "区域不存在").getString("id"));
			return obj();
		}, "dudriver/region_del");
		on(r -> {
			JSONObject me = r.me();
			for (String t : r.need("type_ids", "请选择作业类型").split("[,-]")) {
				if (Store.find("driver_type", "key", me.getString("id") + "/" + t) == null) {
					Store.add("driver_type", obj("user_id", me.getString("id"), "key", me.getString("id") + "/" + t,
							"type_id", t, "crop_id", r.s("crop_id")));
				}
			}
			return obj();
		}, "dudriver/type_add");
		on(r -> {
			JSONObject t = Store.find("driver_type", "key", r.me().getString("id") + "/" + r.s("type_id"));
			if (t != null) {
				Store.remove("driver_type", t.getString("id"));
			}
			return obj();
		}, "dudriver/type_del");
		on(r -> {
			String uid = r.me().getString("id");
			JSONArray regions = new JSONArray();
			for (JSONObject reg : Store.where("driver_region", "user_id", uid)) {
				regions.add(obj("driver_region_id", reg.getIntValue("id"), "region_name", regionName(reg.getString("region_ids"))));
			}
			return obj("operation_types", myTypes(uid), "operation_regions", regions);
		}, "dudriver/range_detail");
		// machines
		on(r -> {
			r.need("category_id", "请选择农机类型");
			r.need("brand_id", "请选择品牌");
			Backend.keep("dudriver/machinery", r, r.me());
			return obj();
		}, "dudriver/machinery_add");
		on(r -> {
			Store.remove("dudriver/machinery", Backend.own("dudriver/machinery", r.s("driver_machinery_id"), r.me(), "农机不存在").getString("id"));
			return obj();
		}, "dudriver/machinery_del");
		on(r -> {
			JSONObject d = Backend.person(r.any("driver_user_key", "user_key"));
			return obj("machineries", machines(d == null ? "" : d.getString("id")));
		}, "dudriver/machinery_list");
		// drivers
		on(r -> {
			JSONObject me = r.user();
			// certified drivers only, as the operator's list shows them
			List<JSONObject> l = Store.where("driver", d -> d.getIntValue("certified_status") == 1
					&& (me == null || !me.getString("id").equals(d.getString("user_id"))));
			JSONObject mine = me == null ? null : Store.find("driver", "user_id", me.getString("id"));
			return obj("drivers", Backend.page(l, r, d -> driver(d, r)), "driver_certified_status",
					mine == null ? 0 : mine.getIntValue("certified_status"), "recommended", 0);
		}, "dudriver/query");
		on(r -> {
			JSONObject d = Store.find("driver", "user_id", userId(r.s("driver_user_key")));
			failIf(d == null, "机手不存在");
			return obj("driver", driver(d, r), "driver_user_key", r.s("driver_user_key"));
		}, "dudriver/detail");
		on(r -> mark("favorite", userId(r.s("driver_key")), r), "dudriver/favorite");
		on(r -> obj("comments", Backend.page(rates(userId(r.s("driver_user_key")), false), r, Backend::rated)),
				"dudriver/more_comment");
		// a driver keeps operations, a grower drivers
		on(r -> obj("operations", Backend.page(favorites(r, "operation"), r, o -> op(o, r))), "dudriver/myfavorite");
		on(r -> obj("drivers", Backend.page(favorites(r, "driver"), r, d -> driver(d, r))), "dugrower/myfavorite");
		// quotes
		on(r -> quotes(r, false), "dudriver/quoted");
		on(r -> quotes(r, true), "dudriver/ordered");
		on(r -> {
			JSONObject q = myQuote(r);
			failIf(!"publish".equals(operation(r).getString("status")), "报价已被选中，不能取消");
			q.put("state", "canceled");
			return obj();
		}, "dudriver/cancel_quoted");
		on(r -> {
			Store.remove("quote", myQuote(r).getString("id"));
			return obj();
		}, "dudriver/delete_quoted");
		on(r -> growerOps(r, true), "dugrower/quoted");
		on(r -> growerOps(r, false), "dugrower/not_quoted");
		on(r -> {
			JSONObject op = mine(r, "user_id");
			failIf(!"publish".equals(op.getString("status")), "作业已签约，不能取消");
			move(op, "canceled", "作业已取消");
			return obj();
		}, "dugrower/cancel_quoted");
		on(r -> {
			JSONObject op = mine(r, "user_id");
			List<JSONObject> qs = Store.where("quote", q -> op.getString("id").equals(q.getString("operation_id"))
					&& "quoted".equals(q.getString("state")));
			return obj("operation_quote_map", Backend.page(qs, r, q -> {
				JSONObject d = Store.find("driver", "user_id", q.getString("user_id"));
				JSONObject v = driver(d == null ? obj("user_id", q.getString("user_id")) : d, r);
				v.put("id", q.getIntValue("id"));
				v.put("price", q.getString("price"));
				v.put("advantage", advantages(q.getString("advantage")));
				v.put("driver_name", v.getString("name"));
				return v;
			}));
		}, "dugrower/quoted_detail");
		on(r -> {
			JSONObject me = r.me();
			JSONObject q = Store.get("quote", r.s("operation_quote_id"));
			JSONObject op = q == null ? null : Store.get("operation", q.getString("operation_id"));
			failIf(op == null || !me.getString("id").equals(op.getString("user_id")), "报价不存在");
			failIf(!"publish".equals(op.getString("status")), "已选择报价");
			assign(op, q.getString("user_id"), q.getString("price"));
			return obj("operation_id", op.getIntValue("id"));
		}, "dugrower/select_quoted");
		on(r -> {
			String did = userId(r.s("driver_user_key"));
			List<JSONObject> l = Store.where("operation", o -> o.getString("user_id").equals(r.me().getString("id"))
					&& "publish".equals(o.getString("status")));
			JSONArray a = Backend.all(l, o -> op(o, r));
			return obj("operations", a, "driver_user_key", did);
		}, "dugrower/optional_operation");
		on(r -> {
			JSONObject op = mine(r, "user_id");
			JSONObject d = Store.find("driver", "user_id", userId(r.s("driver_user_key")));
			failIf(d == null, "机手不存在");
			failIf(!"publish".equals(op.getString("status")), "该作业已签约");
			op.put("ordered", d.getString("user_id"));
			assign(op, d.getString("user_id"), op.getString("expected_price"));
			return obj("operations", new JSONArray());
		}, "dugrower/order_driver");
		// orders
		for (String side : new String[] {"dudriver", "dugrower"}) {
			boolean driver = side.equals("dudriver");
			on(r -> orders(r, driver, o -> true), side + "/all_order");
			for (String state : STATES) {
				on(r -> orders(r, driver, o -> listed(o, state, driver, r.me())), side + "/" + state + "_list");
				on(r -> detail(r, driver), side + "/" + state + "_detail");
			}
			on(r -> detail(r, driver), side + "/sign_detail", side + "/paying_detail");
			on(r -> sign(r, driver), side + "/sign");
			on(r -> confirmSigning(r, driver), side + (driver ? "/cofirm_signing" : "/confirm_signing"));
			on(r -> {
				JSONObject op = order(r, driver);
				failIf(!"signing".equals(op.getString("status")) || !"20".equals(op.getString(side + "_sign")), "无需支付保证金");
				// the order is paid only when WeChat reports it; its stand-in never does
				return obj("prepay_id", "wx" + op.getString("id") + Store.next(), "noncestr", Long.toHexString(Store.now()),
						"timestamp", String.valueOf(Store.now()), "app_sign", "");
			}, side + "/cofirm_pay_deposit");
			on(r -> {
				JSONObject op = order(r, driver);
				failIf(!Arrays.asList("signing", "publish").contains(op.getString("status")), "订单已开始作业，不能取消");
				move(op, "canceled", (driver ? "机手" : "种植户") + "取消了订单");
				op.put("cancel_date", Backend.time(String.valueOf(Store.now())));
				return obj();
			}, side + "/cancel_order");
			on(r -> {
				JSONObject op = order(r, driver);
				failIf(!Arrays.asList("finished", "canceled").contains(op.getString("status")), "订单未完成，不能删除");
				op.put(side + "_deleted", "Y");
				return obj();
			}, side + "/delete_order");
			on(r -> {
				JSONObject op = order(r, driver);
				failIf(!"rating".equals(op.getString("status")) && !"finished".equals(op.getString("status")), "订单还不能评价");
				failIf(op.containsKey(side + "_rated"), "您已评价过");
				Backend.keep("rate", r, r.me(), "target_id", op.getString(driver ? "user_id" : "driver_id"), "side", side);
				op.put(side + "_rated", "Y");
				if (op.containsKey("dudriver_rated") && op.containsKey("dugrower_rated")) {
					move(op, "finished", "订单已完成");
				}
				return obj();
			}, side + "/rate");
			on(r -> {
				order(r, driver);
				r.need("reason", "请输入投诉原因");
				Backend.keep("complaint", r, r.me(), "side", side);
				return obj();
			}, side + "/complain");
			on(r -> obj("comments", Backend.page(rates(r.me().getString("id"), true), r, Backend::rated)), side + "/myrated");
			on(r -> obj("comments", Backend.page(rates(r.me().getString("id"), false), r, Backend::rated)), side + "/ratedme");
			on(r -> center(r, driver), side + "/personal_center");
		}
		on(r -> orders(r, false, o -> "receipt".equals(o.getString("status")) && !o.containsKey("paid")), "dugrower/paying");
		on(r -> {
			JSONObject op = order(r, false);
			failIf(!"signing".equals(op.getString("status")), "订单不能重选报价");
			Store.where("quote", "operation_id", op.getString("id")).stream()
					.filter(q -> q.getString("user_id").equals(op.getString("driver_id"))).forEach(q -> q.put("state", "canceled"));
			for (String k : new String[] {"driver_id", "price", "dudriver_sign", "dugrower_sign", "ordered"}) {
				op.remove(k);
			}
			move(op, "publish", "种植户重新选择了报价");
			return obj();
		}, "dugrower/reselect_quoted");
		on(r -> {
			JSONObject op = order(r, true);
			failIf(!"operating".equals(op.getString("status")), "订单不在作业中");
			op.put("finish_date", Backend.time(String.valueOf(Store.now())));
			move(op, "receipt", "机手已完成作业，请付款");
			return obj();
		}, "dudriver/finish_operation");
		on(r -> {
			JSONObject op = order(r, false);
			failIf(!"receipt".equals(op.getString("status")), "订单还不能付款");
			op.put("expense", r.has("expense") ? r.s("expense") : op.getString("price"));
			op.put("paid", "Y");
			notify(op, op.getString("driver_id"), "种植户已付款，请确认收款");
			return center(r, false);
		}, "dugrower/confirm_paying");
		on(r -> {
			JSONObject op = order(r, true);
			failIf(!"receipt".equals(op.getString("status")) || !op.containsKey("paid"), "种植户尚未付款");
			op.put("complete_time", Backend.time(String.valueOf(Store.now())));
			move(op, "rating", "机手已确认收款，请评价");
			return obj();
		}, "dudriver/confirm_received");
		on(r -> money(r, true), "dudriver/income");
		on(r -> money(r, false), "dugrower/expense");
	}

	// ---- records

	private static String userId(String keyOrId) {
		JSONObject u = Backend.person(keyOrId);
		return u == null ? "" : u.getString("id");
	}

	/** The driver's or grower's profile of a user, made on first use. */
	private static JSONObject profile(String area, JSONObject u) {
		JSONObject p = Store.find(area, "user_id", u.getString("id"));
		return p != null ? p : Store.add(area, obj("user_id", u.getString("id"), "certified_status", 0));
	}

	private static Object certify(Req r, String area) {
		JSONObject me = r.me();
		r.need("name", "请输入姓名");
		r.need("phone", "请输入联系电话");
		JSONObject p = profile(area, me);
		p.putAll(Backend.fields(r));
		p.put("region_ids", regionIds(r));
		p.put("user_id", me.getString("id"));
		// the operator's review: a complete application is approved at once
		p.put("certified_status", 1);
		return obj();
	}

	private static String regionIds(Req r) {
		StringBuilder s = new StringBuilder("1");
		for (int i = 2; i <= 6 && r.has("region_id" + i) && !"0".equals(r.s("region_id" + i)); i++) {
			s.append("-").append(r.s("region_id" + i));
		}
		return s.toString();
	}

	static String regionName(String ids) {
		StringBuilder s = new StringBuilder();
		for (String id : String.valueOf(ids).split("-")) {
			JSONObject reg = Store.get("region", id);
			if (reg != null && !"1".equals(id)) {
				s.append(reg.getString("name"));
			}
		}
		return s.toString();
	}

	private static String name(String area, String id) {
		return Backend.names(area, id);
	}

	/** Crops with their operation types; with all, an entry "全部" (id 0, no types) comes first, as the filters read it. */
	private static JSONArray types(boolean all) {
		JSONArray crops = new JSONArray();
		if (all) {
			crops.add(obj("id", 0, "name", "全部", "operations", new JSONArray()));
		}
		for (JSONObject c : Store.all("crop")) {
			crops.add(obj("id", c.getIntValue("id"), "name", c.getString("name"), "operations",
					Store.where("operation_type", "crop_id", c.getString("id"))));
		}
		return crops;
	}

	private static JSONArray myTypes(String uid) {
		JSONArray a = new JSONArray();
		for (JSONObject c : Store.all("crop")) {
			JSONArray t = new JSONArray();
			for (JSONObject dt : Store.where("driver_type", "user_id", uid)) {
				JSONObject type = Store.get("operation_type", dt.getString("type_id"));
				if (type != null && c.getString("id").equals(type.getString("crop_id"))) {
					t.add(obj("type_id", type.getIntValue("id"), "type_name", type.getString("name")));
				}
			}
			if (!t.isEmpty()) {
				a.add(obj("crop_id", c.getIntValue("id"), "crop_name", c.getString("name"), "types", t));
			}
		}
		return a;
	}

	private static JSONArray machines(String uid) {
		return Backend.all(Store.where("dudriver/machinery", "user_id", uid), m -> {
			JSONObject v = obj("driver_machinery_id", m.getIntValue("id"), "brand_name", name("brand", m.getString("brand_id")),
					"category_name", name("category", m.getString("category_id")), "model", m.getString("model"),
					"number", Math.max(1, m.getIntValue("number")));
			v.put("name", v.getString("brand_name") + v.getString("category_name"));
			v.put("photos", Backend.urls(m.getString("photos")));
			return v;
		});
	}

	private static JSONArray advantages(String ids) {
		String n = Backend.names("driver_advantage", ids);
		return n.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList(n.split(","))));
	}


	/** Ratings: by the user (mine) or about him. */
	private static List<JSONObject> rates(String uid, boolean mine) {
		return Store.where("rate", mine ? "user_id" : "target_id", uid);
	}

	private static int rating(String uid) {
		return Backend.stars(rates(uid, false));
	}

	/** A driver as lists and details show him. */
	private static JSONObject driver(JSONObject d, Req r) {
		JSONObject me = r.user();
		String uid = d.getString("user_id");
		JSONObject u = Store.get("user", uid);
		JSONObject v = Backend.who(u, me);
		v.putAll(d);
		v.put("id", d.getIntValue("id"));
		v.put("name", d.getString("name") == null ? v.getString("nickname") : d.getString("name"));
		v.put("contact", v.getString("name"));
		v.put("driver_certified_status", d.getIntValue("certified_status"));
		v.put("region_name", regionName(d.getString("region_ids")));
		v.putIfAbsent("address", v.getString("region_name"));
		v.put("rating", rating(uid));
		v.put("comment_number", rates(uid, false).size());
		v.put("favorited", me != null && Store.marked("favorite", uid, me.getString("id")) ? 1 : 0);
		JSONArray types = new JSONArray();
		for (Object o : myTypes(uid)) {
			JSONObject c = (JSONObject) o;
			JSONArray names = new JSONArray();
			c.getJSONArray("types").forEach(t -> names.add(((JSONObject) t).getString("type_name")));
			types.add(obj("crop_name", c.getString("crop_name"), "operation_type", names));
		}
		v.put("operation_types", types);
		v.put("operation_type", types.isEmpty() ? "" : types.getJSONObject(0).getJSONArray("operation_type").getString(0));
		JSONArray regions = new JSONArray();
		Store.where("driver_region", "user_id", uid).forEach(reg -> regions.add(regionName(reg.getString("region_ids"))));
		v.put("operation_regions", regions);
		v.put("machineries", machines(uid));
		v.put("comments", Backend.all(rates(uid, false), Backend::rated));
		v.put("certificates", Backend.urls(d.getString("certificates")));
		v.put("distance", Backend.distance(r, d));
		v.put("timemsg", Backend.time(d.getString("created")));
		v.putIfAbsent("description", v.getString("region_name"));
		v.put("status", 1);
		return v;
	}

	private static JSONObject grower(JSONObject g) {
		JSONObject v = obj("certified_status", g.getIntValue("certified_status"), "region_name",
				regionName(g.getString("region_ids")));
		g.forEach(v::putIfAbsent);
		v.put("certificates", Backend.urls(g.getString("certificates")));
		return v;
	}

	private static JSONObject operation(Req r) {
		JSONObject op = Store.get("operation", r.any("operation_id", "id"));
		failIf(op == null, "作业不存在");
		return op;
	}

	/** The operation, which the requesting user must own (field user_id) or drive (driver_id). */
	private static JSONObject mine(Req r, String field) {
		JSONObject me = r.me();
		JSONObject op = operation(r);
		failIf(!me.getString("id").equals(op.getString(field)), "无权操作该订单");
		return op;
	}

	private static JSONObject order(Req r, boolean driver) {
		return mine(r, driver ? "driver_id" : "user_id");
	}

	private static JSONObject myQuote(Req r) {
		String uid = r.me().getString("id");
		JSONObject q = Store.find("quote", "key", r.s("operation_id") + "/" + uid);
		failIf(q == null, "报价不存在");
		return q;
	}

	private static Object mark(String kind, String id, Req r) {
		JSONObject me = r.me();
		failIf(id.isEmpty(), "参数错误");
		Boolean want = r.has("favorite") ? "1".equals(r.s("favorite")) : null;
		boolean on = Store.mark(kind, id, me.getString("id"), want);
		return obj("favorited", on ? 1 : 0, "msg", on ? "收藏成功" : "取消收藏成功");
	}

	private static List<JSONObject> favorites(Req r, String area) {
		List<JSONObject> l = new ArrayList<>();
		for (String id : Store.markedBy("favorite", r.me().getString("id"))) {
			JSONObject o = "driver".equals(area) ? Store.find("driver", "user_id", id) : Store.get(area, id);
			if (o != null) {
				l.add(o);
			}
		}
		return l;
	}

	private static Object quote(Req r) {
		JSONObject me = r.me();
		JSONObject op = operation(r);
		failIf(me.getString("id").equals(op.getString("user_id")), "不能给自己的作业报价");
		failIf(!"publish".equals(op.getString("status")), "该作业已签约");
		failIf(Places.parse(r.s("price")) <= 0, "请输入报价");
		String key = op.getString("id") + "/" + me.getString("id");
		JSONObject q = Store.find("quote", "key", key);
		failIf(q != null && "quoted".equals(q.getString("state")), "您已报过价");
		profile("driver", me);
		Store.add("quote", obj("key", key, "operation_id", op.getString("id"), "user_id", me.getString("id"), "price",
				r.s("price"), "advantage", r.s("advantage"), "state", "quoted"));
		notify(op, op.getString("user_id"), "有机手给您的作业报价了");
		return obj("operation_id", op.getIntValue("id"));
	}

	private static void assign(JSONObject op, String driverId, String price) {
		op.put("driver_id", driverId);
		op.put("price", price == null ? "" : price);
		move(op, "signing", "种植户选择了您，请签约");
	}

	/** Moves an order to a state and tells the other side. */
	private static void move(JSONObject op, String state, String msg) {
		op.put("status", state);
		notify(op, op.getString("user_id"), msg);
		if (op.getString("driver_id") != null) {
			notify(op, op.getString("driver_id"), msg);
		}
	}

	private static void notify(JSONObject op, String uid, String msg) {
		Store.add("dd_message", obj("user_id", uid, "oid", op.getIntValue("id"), "title", "订单消息", "msg", msg,
				"dudu_order_status", STATES.indexOf(op.getString("status")), "type", 1, "have_read", 0));
	}

	private static Object messages(Req r) {
		List<JSONObject> l = Store.where("dd_message", "user_id", r.me().getString("id"));
		JSONArray page = Backend.page(l, r, m -> {
			JSONObject v = obj("push_time", Backend.time(m.getString("created")), "dudu_user_type", "");
			m.forEach(v::putIfAbsent);
			m.put("have_read", 1);
			return v;
		});
		return obj("total_number", l.size(), "messages", page);
	}

	/** An operation (or order) as lists and details read it, for the side that asks. */
	static JSONObject op(JSONObject o, Req r) {
		JSONObject me = r.user();
		String uid = me == null ? "" : me.getString("id");
		boolean driverSide = uid.equals(o.getString("driver_id"));
		JSONObject v = Backend.view(o, me);
		JSONObject g = Store.find("grower", "user_id", o.getString("user_id"));
		String crop = name("crop", o.getString("crop_id"));
		String type = name("operation_type", o.getString("type_id"));
		v.put("id", o.getIntValue("id"));
		v.put("operation_id", o.getIntValue("id"));
		v.put("crop_name", crop);
		v.put("crop", crop);
		v.put("type_name", type);
		v.put("operation_type", type);
		v.put("date_range", s(o, "start_date") + "~" + s(o, "end_date"));
		// the details take the expiry apart as Y年M月D日; the calendars give it as Y-M-D
		v.put("expire_date", s(o, "expire_date").replaceFirst("^(\\d+)-(\\d+)-(\\d+)$", "$1年$2月$3日"));
		v.put("description", crop + type + s(o, "area") + "亩");
		v.put("address", o.getString("address") != null ? o.getString("address") : s(o, "location_address"));
		v.put("name", s(o, "contact"));
		v.put("grower_certified_status", g == null ? 0 : g.getIntValue("certified_status"));
		JSONObject mine = Store.find("driver", "user_id", uid);
		v.put("driver_certified_status", mine == null ? 0 : mine.getIntValue("certified_status"));
		v.put("distance", Backend.distance(r, o));
		v.put("timemsg", Backend.time(o.getString("created")));
		v.put("order_no", "DD" + o.getString("id"));
		v.put("price", s(o, "price"));
		v.put("expense", o.getString("expense") == null ? s(o, "price") : o.getString("expense"));
		JSONObject q = Store.find("quote", "key", o.getString("id") + "/" + uid);
		boolean quoted = q != null && "quoted".equals(q.getString("state"));
		v.put("quote", quoted ? 1 : 0);
		v.put("quoted", quoted ? 1 : 0);
		v.put("quoted_price", quoted ? Places.parse(q.getString("price")) : 0);
		v.put("quote_price", quoted ? q.getString("price") : "");
		v.put("quote_time", q == null ? "" : Backend.time(q.getString("created")));
		v.put("quote_number", String.valueOf(Store.where("quote", x -> o.getString("id").equals(x.getString("operation_id"))
				&& "quoted".equals(x.getString("state"))).size()));
		v.put("ordered", uid.equals(o.getString("ordered")) ? 1 : 0);
		v.put("favorited", Store.marked("favorite", o.getString("id"), uid) ? 1 : 0);
		v.put("rating", rating(o.getString("user_id")));
		v.put("comment_number", rates(o.getString("user_id"), false).size());
		v.put("plots_number", o.getIntValue("plots_number"));
		v.put("area", s(o, "area"));
		v.put("status", STATES.indexOf(o.getString("status")));
		v.put("order_msg", msg(o, driverSide));
		v.put("quote_msg", quoted ? ("publish".equals(o.getString("status")) ? "等待种植户选择" : "已签约")
				: q != null ? "报价已取消" : "");
		v.put("button", buttons(o, driverSide));
		JSONObject d = o.getString("driver_id") == null ? null : Store.find("driver", "user_id", o.getString("driver_id"));
		if (d != null) {
			JSONObject dv = driver(d, r);
			v.put("driver", dv);
			v.put("driver_name", dv.getString("name"));
			v.put("driver_certified_status", dv.getIntValue("driver_certified_status"));
			v.put("driver_user_key", dv.getString("user_key"));
			JSONObject sel = Store.find("quote", "key", o.getString("id") + "/" + o.getString("driver_id"));
			v.put("advantage", advantages(sel == null ? "" : sel.getString("advantage")));
			if (!driverSide) {
				v.put("avatar", dv.getString("avatar"));
				v.put("phone", dv.getString("phone"));
			}
		}
		v.put("plots_type", "4".equals(o.getString("plots_type")) ? "集中连片" : "5".equals(o.getString("plots_type")) ? "零星分散" : "");
		for (String k : new String[] {"start_date", "end_date", "finish_date", "cancel_date", "complete_time", "notes",
				"voice_file", "expire_date", "expected_price", "contact", "phone"}) {
			v.putIfAbsent(k, "");
		}
		return v;
	}

	private static String s(JSONObject o, String k) {
		return o.getString(k) == null ? "" : o.getString(k);
	}

	private static String msg(JSONObject o, boolean driver) {
		switch (o.getString("status")) {
			case "signing":
				return "20".equals(o.getString(driver ? "dudriver_sign" : "dugrower_sign")) ? "待支付保证金" : "待签约";
			case "operating":
				return "待作业";
			case "receipt":
				return o.containsKey("paid") ? (driver ? "待确认收款" : "待机手确认收款") : "待付款";
			case "rating":
				return o.containsKey((driver ? "dudriver" : "dugrower") + "_rated") ? "已评价" : "待评价";
			case "finished":
				return "已完成";
			case "canceled":
				return "已取消";
			default:
				return "待报价";
		}
	}

	/** Row buttons: 0 delete, 1 cancel, 2 complain, 3 sign, 4 work done, 5 rate, 6 reselect, 7 pay, 9 confirm receipt. */
	private static List<Integer> buttons(JSONObject o, boolean driver) {
		boolean rated = o.containsKey((driver ? "dudriver" : "dugrower") + "_rated");
		switch (o.getString("status")) {
			case "signing":
				return driver ? Arrays.asList(1, 3) : Arrays.asList(6, 3);
			case "operating":
				return driver ? Arrays.asList(2, 4) : Arrays.asList(2);
			case "receipt":
				return driver ? (o.containsKey("paid") ? Arrays.asList(2, 9) : Arrays.asList(2))
						: (o.containsKey("paid") ? Arrays.asList(2) : Arrays.asList(2, 7));
			case "rating":
				return rated ? Arrays.asList(2) : Arrays.asList(2, 5);
			case "finished":
			case "canceled":
				return Arrays.asList(0);
			default:
				return new ArrayList<>();
		}
	}

	private static boolean listed(JSONObject o, String state, boolean driver, JSONObject me) {
		String s = o.getString("status");
		boolean rated = o.containsKey((driver ? "dudriver" : "dugrower") + "_rated");
		if ("rating".equals(state)) {
			return "rating".equals(s) && !rated;
		}
		if ("finished".equals(state)) {
			return "finished".equals(s) || "rating".equals(s) && rated;
		}
		return state.equals(s);
	}

	private static Object orders(Req r, boolean driver, Predicate<JSONObject> test) {
		String uid = r.me().getString("id");
		String side = driver ? "dudriver" : "dugrower";
		List<JSONObject> l = Store.where("operation", o -> uid.equals(o.getString(driver ? "driver_id" : "user_id"))
				&& !"publish".equals(o.getString("status")) && !o.containsKey(side + "_deleted") && test.test(o));
		return obj("orders", Backend.page(l, r, o -> op(o, r)));
	}

	private static Object detail(Req r, boolean driver) {
		// two copies: one object in two places would go out as a fastjson reference
		JSONObject o = order(r, driver);
		return Backend.merge(obj("order", op(o, r)), op(o, r));
	}

	/** The sign method the other side chose: 0 none yet, 20 deposit, 30 offline. */
	private static Object sign(Req r, boolean driver) {
		JSONObject op = order(r, driver);
		failIf(!"signing".equals(op.getString("status")), "订单不在签约中");
		return obj("sign_method", op.getIntValue(driver ? "dugrower_sign" : "dudriver_sign"));
	}

	private static Object confirmSigning(Req r, boolean driver) {
		JSONObject op = order(r, driver);
		String mine = driver ? "dudriver_sign" : "dugrower_sign";
		String other = driver ? "dugrower_sign" : "dudriver_sign";
		String type = r.s("opt_type");
		failIf(!"signing".equals(op.getString("status")) || !("20".equals(type) || "30".equals(type)), "签约失败");
		failIf(op.containsKey(other) && !type.equals(op.getString(other)), "对方已选择其他签约方式");
		op.put(mine, type);
		if ("20".equals(type)) {
			double price = Places.parse(op.getString("price"));
			String deposit = String.format("%.2f", Math.max(1, price * 0.1));
			return obj("deposit", deposit, "msg", "请支付保证金");
		}
		if (op.containsKey(other)) {
			move(op, "operating", "双方已线下签约");
			return obj("msg", "签约成功");
		}
		notify(op, op.getString(driver ? "user_id" : "driver_id"), "对方选择了线下签约");
		return obj("msg", "已选择线下签约，等待对方确认");
	}

	private static Object growerOps(Req r, boolean quoted) {
		String uid = r.me().getString("id");
		List<JSONObject> l = Store.where("operation", o -> uid.equals(o.getString("user_id"))
				&& "publish".equals(o.getString("status"))
				&& quoted == !Store.where("quote", q -> o.getString("id").equals(q.getString("operation_id"))
						&& "quoted".equals(q.getString("state"))).isEmpty());
		return obj("operation_map", Backend.page(l, r, o -> op(o, r)));
	}

	private static Object quotes(Req r, boolean ordered) {
		String uid = r.me().getString("id");
		if (ordered) {
			List<JSONObject> l = Store.where("operation", o -> uid.equals(o.getString("ordered")));
			return obj("quotes", Backend.page(l, r, o -> {
				JSONObject v = op(o, r);
				v.put("button", "signing".equals(o.getString("status")) ? 1 : 0);
				return v;
			}));
		}
		List<JSONObject> l = Store.where("quote", "user_id", uid);
		return obj("quotes", Backend.page(l, r, q -> {
			JSONObject o = Store.get("operation", q.getString("operation_id"));
			JSONObject v = o == null ? obj("id", q.getIntValue("operation_id")) : op(o, r);
			v.put("price", q.getString("price"));
			v.put("quote_time", Backend.time(q.getString("created")));
			boolean open = o != null && "publish".equals(o.getString("status")) && "quoted".equals(q.getString("state"));
			v.put("button", open ? 1 : 0);
			v.put("quote_msg", open ? "等待种植户选择" : uid.equals(o == null ? null : o.getString("driver_id"))
					? "已被选中" : "已失效");
			return v;
		}));
	}

	private static Object center(Req r, boolean driver) {
		JSONObject me = r.me();
		String uid = me.getString("id");
		JSONObject d = Store.find("driver", "user_id", uid);
		JSONObject g = Store.find("grower", "user_id", uid);
		String field = driver ? "driver_id" : "user_id";
		JSONObject v = obj("name", d != null && driver ? d.getString("name") : g != null ? g.getString("name") : me.getString("nickname"),
				"avatar", me.getString("avatar"), "rating", rating(uid), "driver_certified_status",
				d == null ? 0 : d.getIntValue("certified_status"), "grower_certified_status",
				g == null ? 0 : g.getIntValue("certified_status"), "new_message_count",
				Store.where("dd_message", m -> uid.equals(m.getString("user_id")) && m.getIntValue("have_read") == 0).size());
		v.put("quoted_count", driver ? Store.where("quote", q -> uid.equals(q.getString("user_id")) && "quoted".equals(q.getString("state"))).size()
				: Store.where("operation", o -> uid.equals(o.getString("user_id")) && "publish".equals(o.getString("status"))).size());
		for (String state : new String[] {"signing", "operating", "rating"}) {
			v.put(state + "_count", Store.where("operation", o -> uid.equals(o.getString(field)) && state.equals(o.getString("status"))).size());
		}
		v.put("paying_count", Store.where("operation", o -> uid.equals(o.getString(field)) && "receipt".equals(o.getString("status"))).size());
		return v;
	}

	private static Object money(Req r, boolean driver) {
		String uid = r.me().getString("id");
		List<JSONObject> l = Store.where("operation", o -> uid.equals(o.getString(driver ? "driver_id" : "user_id"))
				&& o.containsKey("paid"));
		double sum = 0;
		for (JSONObject o : l) {
			sum += Places.parse(o.getString("expense"));
		}
		String total = String.format("%.2f", sum);
		return obj("gross_income", total, "gross_expense", total, "operations", Backend.page(l, r, o -> {
			JSONObject v = op(o, r);
			JSONObject grower = Store.get("user", o.getString("user_id"));
			JSONObject drv = Store.get("user", o.getString("driver_id"));
			v.put("income", v.getString("expense"));
			v.put("payment_method", "30".equals(o.getString("dugrower_sign")) ? "线下支付" : "保证金");
			v.put("grower", Backend.who(grower, null).getString("nickname"));
			v.put("grower_avatar", Backend.who(grower, null).getString("avatar"));
			v.put("driver", Backend.who(drv, null).getString("nickname"));
			v.put("driver_avatar", Backend.who(drv, null).getString("avatar"));
			return v;
		}));
	}
}
