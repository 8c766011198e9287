package com.alvetia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.MHDriverListAct;
import com.alvetia.ah.activity.MHDriverMyorder;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

public class RepairJobsTest extends AppTestBase {
	@Test
	public void diag() throws Exception {
		ShadowLog.stream = System.out;
		String driver = otherUser();
		JSONObject r = call("wxb_driver/repair_publish.do", "user_key", driver, "contact", "李四", "phone", "13800002222",
				"brand_id", "51", "category_id", "46", "description", "液压漏油", "lat", "34.75", "lng", "113.62");
		int rid = r.getIntValue("repair_info_id");
		String garage = as(2);
		app.open(MHDriverListAct.class, null);
		System.out.println("SCREEN " + app.screen());
		System.out.println("ROW " + dump(row("listView", 2)));
		app.item("listView", 2);
		System.out.println("A4 " + app.view("a4").isShown() + " A5 " + app.view("a5").isShown());
		app.back();
		register(garage);
		app.item("listView", 2);
		System.out.println("SCREEN " + app.screen());
		System.out.println("A4 " + app.view("a4").isShown() + " A5 " + app.view("a5").isShown());
		app.click("bt_keepPay");
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("REC " + Backend.records("repair").get(0));
		app.back();
		app.click("rl_qiangdan");
		System.out.println("SCREEN " + app.screen());
		View row = row("listView", 1);
		System.out.println("ROW " + dump(row));
		row.findViewById(id("bt_qianyue")).performClick();
		app.settle();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("REC " + Backend.records("repair").get(0));
		app.open(com.alvetia.ah.activity.MHRepairok.class, null);
		System.out.println("SCREEN " + app.screen());
		app.open(com.alvetia.ah.activity.MHRepairnot.class, null);
		System.out.println("SCREEN " + app.screen());
	}

	private View row(String listId, int position) {
		ListView list = (ListView) app.view(listId);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String dump(View v) {
		if (v instanceof TextView) {
			return v.getResources().getResourceEntryName(v.getId()) + "=" + ((TextView) v).getText() + (v.isShown() ? "" : "(hidden)") + " ";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				sb.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private int id(String name) {
		return app.current().getResources().getIdentifier(name, "id", app.current().getPackageName());
	}

	/** A new user logged in on another device; gives the user key. */
	private static String otherUser() throws Exception {
		String mobile = newMobile();
		Backend.addUser(mobile, "secret123");
		return call("signin/login", "authid", mobile, "password", "secret123").getString("user_key");
	}

	/** Registers a garage of the user as its registration screen sends it. */
	private static void register(String key) throws Exception {
		call("wxb_garage/register.do", "user_key", key, "name", "顺达农机维修站", "contact", "赵站长", "phone", "13900003333",
				"brand_ids", "51", "category_ids", "46", "lat", "34.76", "lng", "113.64", "address", "郑州市中原路9号");
	}

	/** Logs a new user in with the repair identity (1 driver, 2 garage) the identity screen keeps; gives the user key. */
	private String as(int identity) {
		loggedIn();
		app.waitFor("MainActivity", 15000);
		android.content.SharedPreferences p = app.current().getSharedPreferences("isLogin", 0);
		p.edit().putInt("wxb_identity", identity).commit();
		return p.getString("userkey", "");
	}

	/** Posts to the repair backend as another device would; gives its answer. */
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
}
