package com.alvetia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.MHDriverListAct;
import com.alvetia.ah.activity.MHDriverListActdetails;
import com.alvetia.ah.activity.MHDriverMyorder;
import com.alvetia.ah.activity.MHDriverpublish_weixiu;
import com.alvetia.ah.activity.MHMyshoucang;
import com.alvetia.ah.activity.MHPersonCenter;
import com.alvetia.ah.activity.MHRepairlistactdetailsr;
import com.alvetia.ah.activity.MHRepairnot;
import com.alvetia.ah.activity.MHRepairok;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M: repair help. A driver asks for a repair, garages compete for it, the driver follows the order
 * to its end and rates the garage; drivers browse garages and keep favourites; a garage registers
 * and keeps its masters. What another device does (the other side of an order) goes straight to
 * the backend stand-in.
 */
public class RepairJobsTest extends AppTestBase {

	/** M1: the repair form checks its fields, sends the picks and the fix, then offers the deposit (unpaid). */
	@Test
	public void driverAsksForARepair() {
		String key = as(1);
		app.open(MHDriverpublish_weixiu.class, null);
		app.click("submitBtn");
		assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
		in("nameLiner", "editText").setText("王师傅");
		in("telLiner", "editText").setText("13800001111");
		in("xhLinear", "editText").setText("LX904");
		app.click("submitBtn");
		assertEquals("请选择机器品牌", ShadowToast.getTextOfLatestToast());
		Activity form = app.current();
		app.click("brandLinear");
		pick(form, 0);
		app.click("landLinear");
		pick(form, 0, 0, 0);
		app.type("descriptionEdit", "发动机无法启动");
		String brand = idOf("brand", in("brandLinear", "nameText1"));
		String category = idOf("category", in("landLinear", "nameText1"));
		String place = in("location", "nameText1").getText().toString();
		app.click("submitBtn");
		assertEquals("MHDriver_Paymoney", app.waitFor("MHDriver_Paymoney", 15000).getClass().getSimpleName());

		JSONObject rec = Backend.records("repair").get(0);
		assertEquals(userId(key), rec.getString("user_id"));
		assertEquals("100", rec.getString("order_status"));
		assertEquals("王师傅|13800001111|LX904|发动机无法启动", rec.getString("contact") + "|" + rec.getString("phone") + "|"
				+ rec.getString("model") + "|" + rec.getString("description"));
		assertEquals(brand + "|" + category + "|" + place, rec.getString("brand_id") + "|" + rec.getString("category_id") + "|"
				+ rec.getString("location_address"));

		app.click("bt_keepPay");
		assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.records("repair").get(0).getIntValue("deposit"));
		app.click("bt_notkeepPay");
		assertEquals("MHDriverListAct", app.current().getClass().getSimpleName());
	}

	/** M3: a waiting request: its details, republished, cancelled, then deleted from the list. */
	@Test
	public void driverRepublishesCancelsAndDeletesAWaitingRequest() throws Exception {
		String key = as(1);
		int id = publish(key, "液压漏油");
		app.open(MHDriverMyorder.class, null);
		assertEquals("等待接单", text("tv_number"));
		assertEquals("液压漏油", text("mh_tv_miaoshu"));
		((View) app.view("mh_tv_miaoshu").getParent()).performClick();
		app.settle();
		assertEquals("等待维修站抢单|东方红|液压漏油", text("tv_waitqiangdan") + "|" + text("name44") + "|" + text("name77"));
		Activity details = app.current();
		app.click("bt_three");
		assertTrue(details.isFinishing());
		assertEquals("MHDriverMyorder", app.current().getClass().getSimpleName());
		assertTrue(record(id).containsKey("updated"));

		app.click("bt_reselect");
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("40", record(id).getString("order_status"));
		// the waiting request's header has left the list; no garage took it
		assertEquals("已取消||公里", text(row(1), "tv_number") + "|" + text(row(1), "nameText1") + "|" + text(row(1), "tv_juli"));
		row(1).findViewById(id("bt_qianyue")).performClick();
		confirm();
		assertEquals("机手删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", record(id).getString("driver_deleted"));
	}

	/** M3: the waiting request cancelled in the list, its 已取消 row opens that order's details. */
	@Test
	public void driverCancelsTheWaitingRequestAndOpensItsRow() throws Exception {
		publish(as(1), "刹车失灵");
		app.open(MHDriverMyorder.class, null);
		app.click("bt_reselect");
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		int first = ((ListView) app.view("listView")).getHeaderViewsCount();
		assertEquals("已取消", text(row(first), "tv_number"));
		app.item("listView", first);
		assertEquals("MHDriverrobwait_details|已取消|刹车失灵", app.current().getClass().getSimpleName() + "|" + text("nameText")
				+ "|" + text("name77"));
	}

	/**
	 * M3: an order a garage took is completed with its fee (an empty fee is refused) and the garage is rated; the list
	 * reloads in place, the order once in its new state.
	 */
	@Test
	public void driverCompletesATakenOrderAndRatesTheGarage() throws Exception {
		String key = as(1);
		int id = publish(key, "变速箱异响");
		String garage = otherUser();
		register(garage, "顺达维修站");
		call("wxb_garage/repair_compete.do", "user_key", garage, "repair_info_id", "" + id, "compete_operation", "110");
		app.open(MHDriverMyorder.class, null);
		View row = row(1);
		assertEquals("等待维修|顺达维修站", text(row, "tv_number") + "|" + text(row, "nameText1"));
		row.findViewById(id("bt_reselect1")).performClick();
		app.settle();
		AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
		fee.getWindow().findViewById(id("sureButton")).performClick();
		assertEquals("请输入本次维修费用", ShadowToast.getTextOfLatestToast());
		((TextView) fee.getWindow().findViewById(id("editText"))).setText("180.5");
		fee.getWindow().findViewById(id("sureButton")).performClick();
		app.settle();
		assertEquals("机手完成，提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("300|180.5", record(id).getString("order_status") + "|" + record(id).getString("expense"));

		row(1).findViewById(id("bt_qianyue")).performClick();
		app.settle();
		assertEquals("180.5", text("priceText"));
		app.click("submitBtn");
		assertEquals("请对服务态度进行评星", ShadowToast.getTextOfLatestToast());
		((RatingBar) app.view("rb_msg")).setRating(5);
		((RatingBar) app.view("rb_pay")).setRating(4);
		((RatingBar) app.view("rb_work")).setRating(3);
		app.type("editText", "修得又快又好");
		app.click("submitBtn");
		app.waitFor("MHDriverMyorder", 10000);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals("420", record(id).getString("order_status"));
		JSONObject c = Backend.records("repair_comment").get(0);
		assertEquals("5|4|3|修得又快又好|" + record(id).getString("garage_id"), c.getString("item1") + "|" + c.getString("item2")
				+ "|" + c.getString("item3") + "|" + c.getString("content") + "|" + c.getString("garage_id"));
		assertEquals(1, rows());
		assertEquals("已评价", text(row(1), "tv_number"));
		row(1).findViewById(id("bt_qianyue")).performClick();
		confirm();
		assertEquals("机手删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
	}

	/** M5: only a registered garage may compete; it takes the request, finds it among its taken ones and gives it back. */
	@Test
	public void garageCompetesForARequestAndGivesItBack() throws Exception {
		String driver = otherUser();
		int id = publish(driver, "收割台不转");
		String key = as(2);
		app.open(MHDriverListAct.class, null);
		assertEquals("收割台不转", text(row(2), "wentimiaoshu"));
		app.item("listView", 2);
		assertTrue(app.view("a5").isShown());
		assertFalse(app.view("a4").isShown());
		app.back();
		register(key, "丰收维修站");
		app.item("listView", 2);
		assertEquals("东方红|收割台不转", text("et_name1") + "|" + text("noticeEdit"));
		assertTrue(app.view("a4").isShown());
		app.click("bt_keepPay");
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("200|" + userId(key), record(id).getString("order_status") + "|" + record(id).getString("garage_user_id"));

		app.back();
		app.click("rl_qiangdan");
		assertEquals("李四", text(row(1), "nameText2"));
		row(1).findViewById(id("bt_qianyue")).performClick();
		app.settle();
		assertEquals("已取消抢单", ShadowToast.getTextOfLatestToast());
		assertEquals("100", record(id).getString("order_status"));
		assertFalse(record(id).containsKey("garage_user_id"));

		// the finished and waiting order sheets: fixed labels, their other parts hidden
		app.open(MHRepairok.class, null);
		assertTrue(app.view("bt_del").isShown());
		app.open(MHRepairnot.class, null);
		assertEquals("删除|问题描述", text("bt_notkeepPay") + "|" + text("name7"));
		assertFalse(app.view("r555").isShown());
		// a request sent without a position: its place is looked up first, then the map opens at it
		int far = call("wxb_driver/repair_publish.do", "user_key", driver, "contact", "李四", "phone", "13800002222", "brand_id",
				"51", "category_id", "46", "description", "水箱漏水", "lat", "", "lng", "").getIntValue("repair_info_id");
		app.open(MHRepairlistactdetailsr.class, new Intent().putExtra("repair_info_id", far));
		app.click("aaa");
		assertEquals("MHMapAct", app.current().getClass().getSimpleName());
		assertFalse(app.current().getIntent().getStringExtra("lat").isEmpty());
		// a request that is gone leaves 打电话 without a number
		app.open(MHRepairlistactdetailsr.class, new Intent().putExtra("repair_info_id", id + 1000));
		app.click("call");
		assertEquals("暂未提供联系方式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** M5: the garage's own orders: a request it took, with the driver who asked, completed with the fee. */
	@Test
	public void garageCompletesAnOrderFromItsList() throws Exception {
		int id = publish(otherUser(), "离合器打滑");
		String key = as(2);
		register(key, "广源维修站");
		call("wxb_garage/repair_compete.do", "user_key", key, "repair_info_id", "" + id, "compete_operation", "110");
		app.open(MHDriverMyorder.class, null);
		View row = row(1);
		assertEquals("等待维修|李四|维修完成", text(row, "tv_number") + "|" + text(row, "nameText1") + "|" + text(row, "bt_ok"));
		row.findViewById(id("bt_ok")).performClick();
		app.settle();
		AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) fee.getWindow().findViewById(id("editText"))).setText("320");
		fee.getWindow().findViewById(id("sureButton")).performClick();
		app.settle();
		assertEquals("维修站完成，提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("300|320", record(id).getString("order_status") + "|" + record(id).getString("expense"));
		assertEquals(1, rows());
		assertEquals("维修完成|删除", text(row(1), "tv_number") + "|" + text(row(1), "bt_reselect"));
	}

	/** M2: a garage's page, its ratings, kept as a favourite and given up from the favourites. */
	@Test
	public void driverBrowsesGaragesAndKeepsAFavourite() throws Exception {
		String garage = otherUser();
		register(garage, "金穗维修站");
		String other = otherUser();
		int id = publish(other, "不打火");
		call("wxb_garage/repair_compete.do", "user_key", garage, "repair_info_id", "" + id, "compete_operation", "110");
		call("wxb_driver/repair_complete.do", "user_key", other, "repair_info_id", "" + id, "expense", "80");
		call("wxb_driver/repair_comment.do", "user_key", other, "repair_info_id", "" + id, "item1", "5", "item2", "5",
				"item3", "4", "content", "师傅手艺好", "anonymous", "0", "photos", "http://img.example/a.jpg,http://img.example/b.jpg");
		as(1);
		app.open(MHDriverListAct.class, null);
		assertEquals("金穗维修站|4分", text(row(2), "nameText1") + "|" + text(row(2), "tv_pingfen"));
		app.item("listView", 2);
		assertEquals("金穗维修站|郑州市中原路9号|查看全部1人评价", text("nameText1") + "|" + text("mh_r3_tvaddress") + "|"
				+ text("chakanpingjia"));
		assertTrue(app.screen().contains("师傅手艺好"));
		app.click("right_layout");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		app.click("id");
		assertEquals("MHDriverListActdetails_pingjia", app.current().getClass().getSimpleName());
		assertTrue(app.screen().contains("师傅手艺好"));
		app.click("item_grida_image"); // the first of the two photos opens the viewer on it
		assertEquals(0, app.current().getIntent().getIntExtra("position", -1));
		app.back();

		app.open(MHMyshoucang.class, null);
		assertEquals("金穗维修站", text(row(1), "nameText1"));
		app.item("listView", 1);
		app.click("right_layout");
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
		assertTrue(app.view("noDataLinear").isShown());
	}

	/** M6: the repair personal centre as a garage and as a driver, and a garage's place on the map. */
	@Test
	public void personalCentreAndGarageMap() throws Exception {
		String key = as(2);
		register(key, "恒通维修站");
		call("wxb_garage/master_add.do", "user_key", key, "name", "钱师傅", "seniority", "8", "specialty", "发动机");
		app.open(MHPersonCenter.class, null);
		long open = Backend.records("repair").stream().filter(o -> "100".equals(o.getString("order_status"))).count();
		assertEquals("维修站|待审核|1人|" + open + "单可抢", text("mhtextView555") + "|" + text("textView55") + "|"
				+ text("textView555") + "|" + text("mh_qiangdantextView5"));
		assertFalse(app.view("fabuddLayout").isShown());
		app.click("mh_qiangdan");
		assertEquals("MHQiangdan", app.current().getClass().getSimpleName());

		app.current().getSharedPreferences("isLogin", 0).edit().putInt("wxb_identity", 1).commit();
		app.open(MHPersonCenter.class, null);
		assertEquals("机手", text("mhtextView555"));
		assertFalse(app.view("r1").isShown());
		app.click("fabuddLayout");
		assertEquals("MHDriverpublish_weixiu", app.current().getClass().getSimpleName());
		app.back();
		app.click("ddLayout");
		assertEquals("MHDriverMyorder", app.current().getClass().getSimpleName());

		Intent page = new Intent().putExtra("garage_id", Integer.parseInt(garageId("恒通维修站"))).putExtra("wxb_identity", 1)
				.putExtra("isSave", false);
		app.open(MHDriverListActdetails.class, page);
		app.click("r3");
		assertEquals("维修站位置|恒通维修站|郑州市中原路9号", text("main_center_logo") + "|" + text("nameText") + "|"
				+ text("addressText"));

		// a garage that gave neither address nor position: its place is looked up, then shown
		call("wxb_garage/register.do", "user_key", otherUser(), "name", "无名路维修站", "phone", "13900006666");
		app.open(MHDriverListActdetails.class, new Intent().putExtra("garage_id", Integer.parseInt(garageId("无名路维修站")))
				.putExtra("wxb_identity", 1).putExtra("isSave", false));
		app.click("r3");
		assertEquals("维修站位置|无名路维修站", text("main_center_logo") + "|" + text("nameText"));
	}

	/** M4: a garage registers (pickers, pictures from the camera), once only, and adds and removes a master. */
	@Test
	public void garageRegistersAndManagesMasters() throws Exception {
		String key = as(2);
		app.open(MHPersonCenter.class, null);
		assertEquals("未认证", text("textView55"));
		app.click("r1");
		Activity form = app.current();
		app.click("submitBtn");
		assertEquals("请填写维修站名称", ShadowToast.getTextOfLatestToast());
		in("stationNameLinear", "editText").setText("宏达农机维修站");
		in("nameLinear", "editText").setText("周站长");
		in("telLinear", "editText").setText("13700004444");
		app.type("editText", "专修拖拉机收割机");
		app.click("timeLinear");
		tap(app.view("monthDateView"), 0.5f, 0.5f);
		app.click("numberLinear");
		pick(form, 2);
		app.click("brandLinear");
		app.item("listView", 0);
		app.item("listView", 1);
		app.click("addText");
		app.click("machineTypeLinear");
		pick(form, 0, 0, 0);
		app.click("repairTypeLinear");
		app.item("listView", 0);
		app.click("addText");
		photo(0);
		app.click("submitBtn");
		assertEquals("请上传店面照片", ShadowToast.getTextOfLatestToast());
		photo(1);
		String founded = in("timeLinear", "nameText1").getText().toString();
		String[] brandNames = in("brandLinear", "nameText1").getText().toString().split(" ");
		String type = idOf("repair_type", in("repairTypeLinear", "nameText1"));
		app.click("submitBtn");
		app.waitFor("MHPersonCenter", 15000);
		assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
		JSONObject g = Backend.records("garage").get(0);
		assertEquals(userId(key) + "|宏达农机维修站|周站长|13700004444|专修拖拉机收割机|" + founded + "|20-29人", g.getString("user_id") + "|"
				+ g.getString("name") + "|" + g.getString("contact") + "|" + g.getString("phone") + "|" + g.getString("description")
				+ "|" + g.getString("founded_in") + "|" + g.getString("staff"));
		assertEquals(id("brand", brandNames[0]) + "," + id("brand", brandNames[1]) + "|46|" + type, g.getString("brand_ids") + "|"
				+ g.getString("category_ids") + "|" + g.getString("repair_type_ids"));
		assertTrue(g.getString("certificates").startsWith("http") && g.getString("store_photos").startsWith("http"));
		assertEquals("待审核", text("textView55"));
		app.click("r1");
		app.click("submitBtn");
		assertEquals("您已经注册过了，不可重复注册！", ShadowToast.getTextOfLatestToast());
		app.back();

		app.click("r2");
		app.click("rzDriver");
		app.click("rzDriver");
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		app.type("et_name1", "孙师傅");
		app.type("et_name2", "12");
		app.type("et_name3", "液压系统");
		app.click("rl_imagename");
		camera();
		app.click("rzDriver");
		app.waitFor("MHRepairshifuGuanli", 15000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JSONObject m = Backend.records("master").get(0);
		assertEquals("孙师傅|12|液压系统|" + userId(key), m.getString("name") + "|" + m.getString("seniority") + "|"
				+ m.getString("specialty") + "|" + m.getString("user_id"));
		assertTrue(m.getString("avatar").startsWith("http"));
		assertEquals("孙师傅", text(row(1), "mh_tvshifu_name"));
		row(1).findViewById(id("image")).performClick();
		confirm();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.records("master").stream().noneMatch(o -> o.getString("id").equals(m.getString("id"))));
	}

	/**
	 * Rules: one waiting request per driver; the garages' list filtered by brand; the requests' list
	 * filtered by a paid deposit, which none has (WeChat pay never pays here).
	 */
	@Test
	public void oneWaitingRequestAndListFilters() throws Exception {
		String key = as(1);
		publish(key, "转向沉重");
		app.open(MHDriverpublish_weixiu.class, null);
		in("nameLiner", "editText").setText("王师傅");
		in("telLiner", "editText").setText("13800001111");
		Activity form = app.current();
		app.click("brandLinear");
		pick(form, 0);
		app.click("landLinear");
		pick(form, 0, 0, 0);
		app.click("submitBtn");
		for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end; ) {
			app.settle();
		}
		assertEquals("您还有等待接单的维修单", ShadowToast.getTextOfLatestToast());
		String me = userId(key);
		assertEquals(1, Backend.records("repair").stream().filter(o -> me.equals(o.getString("user_id"))).count());

		call("wxb_garage/register.do", "user_key", otherUser(), "name", "约翰迪尔专修站", "phone", "13900005555", "brand_ids", "53");
		app.open(MHDriverListAct.class, null);
		Activity list = app.current();
		app.click("ll_time");
		pick(list, 2);
		assertEquals("约翰迪尔", text("timeText"));
		assertEquals(1, rows());
		assertEquals("约翰迪尔专修站", text(row(2), "nameText1"));

		app.current().getSharedPreferences("isLogin", 0).edit().putInt("wxb_identity", 2).commit();
		app.open(MHDriverListAct.class, null);
		assertTrue(rows() > 0);
		app.click("typeText");
		assertEquals(0, rows());
		// the repair tab chosen again lists every request, without the deposit filter
		app.click("noofferBtn");
		assertTrue(rows() > 0);
	}

	/** Logs a new user in, as the identity screen leaves him (1 driver, 2 garage); gives the user key. */
	private String as(int identity) {
		loggedIn();
		app.waitFor("MainActivity", 15000);
		// the device lets the app use the camera and the storage
		shadowOf(app.current().getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SharedPreferences p = app.current().getSharedPreferences("isLogin", 0);
		p.edit().putInt("wxb_identity", identity).commit();
		return p.getString("userkey", "");
	}

	/** A new user logged in on another device; gives the user key. */
	private static String otherUser() throws Exception {
		String mobile = newMobile();
		Backend.addUser(mobile, "secret123");
		return call("signin/login", "authid", mobile, "password", "secret123").getString("user_key");
	}

	/** A repair request as the form sends it; gives its id. */
	private static int publish(String key, String description) throws Exception {
		return call("wxb_driver/repair_publish.do", "user_key", key, "contact", "李四", "phone", "13800002222", "brand_id",
				"51", "category_id", "46", "description", description, "lat", "34.75", "lng", "113.62")
				.getIntValue("repair_info_id");
	}

	/** A garage as the registration form sends it. */
	private static void register(String key, String name) throws Exception {
		call("wxb_garage/register.do", "user_key", key, "name", name, "contact", "赵站长", "phone", "13900003333",
				"brand_ids", "51", "category_ids", "46", "lat", "34.76", "lng", "113.64", "address", "郑州市中原路9号");
	}

	/** Posts to the backend stand-in as another device would; gives its answer. */
	private static JSONObject call(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.farm-service.example:7080/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static JSONObject record(int id) {
		for (JSONObject o : Backend.records("repair")) {
			if (o.getIntValue("id") == id) {
				return o;
			}
		}
		throw new AssertionError("no repair " + id);
	}

	private static String garageId(String name) {
		for (JSONObject g : Backend.records("garage")) {
			if (name.equals(g.getString("name"))) {
				return g.getString("id");
			}
		}
		return null;
	}

	private static String userId(String key) {
		for (JSONObject u : Backend.records("user")) {
			if (key.equals(u.getString("user_key"))) {
				return u.getString("id");
			}
		}
		return null;
	}

	/** The id of the reference record (brand, category, repair type) named as the view shows it. */
	private static String idOf(String area, TextView shown) {
		return id(area, shown.getText().toString());
	}

	private static String id(String area, String name) {
		for (JSONObject o : Backend.records(area)) {
			if (o.getString("name").equals(name)) {
				return o.getString("id");
			}
		}
		return null;
	}

	/** Picks the rows of a picker and its next levels; the picker hands its result back to the form. */
	private void pick(Activity form, int... rows) {
		for (int r : rows) {
			app.item("listView", r);
		}
	}

	/** A tap on a view at the given fractions of its width and height, laid out first. */
	private void tap(View v, float x, float y) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 900);
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1080 * x, 900 * y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1080 * x, 900 * y, 0));
		app.settle();
	}

	/** Adds a picture to a section of the registration form: its add tile, the camera, a picture taken. */
	private void photo(int section) throws Exception {
		RecyclerView sections = (RecyclerView) app.view("view_recycler");
		sections.scrollToPosition(section);
		sections.measure(0, 0);
		sections.layout(0, 0, 1080, 2000);
		RecyclerView grid = (RecyclerView) sections.findViewHolderForAdapterPosition(section).itemView.findViewById(id("view_attachment"));
		grid.measure(0, 0);
		grid.layout(0, 0, 1080, 300);
		grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
		app.settle();
		camera();
	}

	private void confirm() {
		app.settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.settle();
	}

	/** The data rows of the current screen's list. */
	private int rows() {
		ListView list = (ListView) app.view("listView");
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A row of the current screen's list, laid out. */
	private View row(int position) {
		ListView list = (ListView) app.view("listView");
		list.measure(0, 0);
		list.layout(0, 0, 1080, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private TextView in(String parent, String id) {
		return (TextView) app.view(parent).findViewById(id(id));
	}

	private String text(String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	private String text(View parent, String id) {
		return ((TextView) parent.findViewById(id(id))).getText().toString();
	}

	private int id(String name) {
		return app.current().getResources().getIdentifier(name, "id", app.current().getPackageName());
	}
}
