/*
 * Registers handlers for backend paths through Backend.on; each handler reads a Req and either
 * returns JSON or throws Backend.Fail with a message and a reason tag. Users are rows of the Store
 * "user" table, found by mobile or bangid. SMS codes are kept per mobile in Backend.SMS, and sends
 * are capped at three per mobile per day. Register and recovery check the code, then the two
 * passwords, and only then remove the code. Passwords are kept as SHA-256 hex, and profile copies
 * a user without the password.
 */
package com.alvetia.host;

import static com.alvetia.host.Backend.failIf;
import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** Users: SMS codes, register, login, password change and recovery, profile, feedback. */
final class Account {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Integer> SENT_TODAY = new HashMap<>();

	private Account() {
	}

	static void routes() {
		on(Account::sms, "reg/sms/code");
		on(r -> {
			checkCode(r.s("mobile"), r.s("code"));
			return obj();
		}, "reg/sms/verifyCode");
		on(Account::register, "reg/signup/create");
		on(Account::login, "signin/login");
		on(r -> obj("code", 10, "existing", user(r.s("mobile")) == null ? 0 : 10), "mobile/exist");
		on(Account::recover, "reg/find/update");
		on(Account::changePassword, "user/changepwd");
		on(Account::detail, "member/api/detail");
		on(r -> {
			r.me().put("photos", r.s("imgurl"));
			return obj("imgurl", r.s("imgurl"));
		}, "user/portrait_add");
		on(r -> {
			JSONObject me = r.me();
			me.put("group_nickname_" + r.s("im_group_id"), r.s("nickname"));
			return obj("my_nickname", r.s("nickname"));
		}, "groups/setmynickname");
		on(r -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.all("occupation")) {
				a.add(obj("name", o.getString("name"), "value", o.getString("value")));
			}
			return a;
		}, "user/occupationoptions");
		on(r -> {
			JSONObject me = r.user();
			if (me == null) {
				return obj("code", 2);
			}
			if (r.s("content").trim().isEmpty()) {
				return obj("code", 3);
			}
			Store.add("feedback", obj("user_id", me.getString("id"), "content", r.s("content")));
			return obj("code", 1);
		}, "feedback/create");
	}

	static JSONObject user(String mobile) {
		return mobile.isEmpty() ? null : Store.find("user", "mobile", mobile);
	}

	private static boolean isMobile(String m) {
		return m.matches("1\\d{10}");
	}

	/** Keeps a new code for the number instead of sending it (type 7 register, 6 recovery). */
	private static Object sms(Req r) {
		String mobile = r.s("mobile");
		if (!isMobile(mobile)) {
			throw new Backend.Fail("请输入正确的手机号码", "mobile");
		}
		boolean exists = user(mobile) != null;
		if ("7".equals(r.s("type")) && exists) {
			throw new Backend.Fail("该手机号已经被使用，请使用其它的手机", "exists");
		}
		if ("6".equals(r.s("type")) && !exists) {
			throw new Backend.Fail("用户不存在", "nonExists");
		}
		synchronized (SENT_TODAY) {
			String day = mobile + "/" + LocalDate.now();
			int n = SENT_TODAY.getOrDefault(day, 0);
			if (n >= 3) {
				throw new Backend.Fail("每天最多发送三次验证码", "limit");
			}
			SENT_TODAY.put(day, n + 1);
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (Backend.class) {
			Backend.SMS.put(mobile, code);
		}
		return obj("code", 111111, "sendvcode", 1);
	}

	private static void checkCode(String mobile, String code) {
		String kept = Backend.lastSmsCode(mobile);
		if (kept == null) {
			throw new Backend.Fail("验证码已失效请重新获取", "invalid");
		}
		if (!kept.equals(code)) {
			throw new Backend.Fail("验证码错误", "code");
		}
	}

	private static void usedCode(String mobile) {
		synchronized (Backend.class) {
			Backend.SMS.remove(mobile);
		}
	}

	private static void checkPasswords(String password, String again) {
		if (!password.equals(again)) {
			throw new Backend.Fail("两次输入的密码不一致，请重新输入", "notMatch");
		}
		if (password.length() < 6 || password.length() > 20) {
			throw new Backend.Fail("密码长度为6-20位", "password");
		}
	}

	static String hash(String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
			return String.format("%064x", new java.math.BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String key() {
		return String.format("%032x", new java.math.BigInteger(128, RANDOM));
	}

	private static Object register(Req r) {
		String mobile = r.s("mobile");
		if (!isMobile(mobile)) {
			throw new Backend.Fail("请您输入正确的手机号码", "mobile");
		}
		if (user(mobile) != null) {
			throw new Backend.Fail("该手机号已经被使用，请使用其它的手机", "exists");
		}
		checkCode(mobile, r.s("code"));
		checkPasswords(r.s("password"), r.s("passwd"));
		usedCode(mobile);
		return profile(addUser(mobile, r.s("password")));
	}

	/** A new user with the given mobile and password (registration, and the tests' fixture). */
	static JSONObject addUser(String mobile, String password) {
		JSONObject u = obj("mobile", mobile, "password", hash(password), "user_key", key(), "nickname", "",
				"avatar", "", "fullname", "", "bangid", "", "gender", 0, "occupation", "", "mood", "", "type", 10,
				"level", "1", "integral", 0);
		Store.add("user", u);
		u.put("im_username", "u" + u.getString("id"));
		u.put("im_password", key().substring(0, 12));
		return u;
	}

	/** The user as the app keeps him after login or register. */
	static JSONObject profile(JSONObject u) {
		JSONObject o = new JSONObject(true);
		o.putAll(u);
		o.remove("password");
		o.put("user_id", u.getString("id"));
		o.put("username", u.getString("nickname"));
		return o;
	}

	private static Object login(Req r) {
		String id = r.s("authid");
		JSONObject u = user(id);
		if (u == null) {
			u = Store.find("user", "bangid", id);
		}
		failIf(u == null || id.isEmpty() || !u.getString("password").equals(hash(r.s("password"))), "用户名或密码错误");
		if (r.has("longitude")) {
			u.put("lng", r.s("longitude"));
			u.put("lat", r.s("latitude"));
		}
		return profile(u);
	}

	private static Object recover(Req r) {
		JSONObject u = user(r.s("mobile"));
		if (u == null) {
			throw new Backend.Fail("用户不存在", "nonExists");
		}
		checkCode(r.s("mobile"), r.s("code"));
		checkPasswords(r.s("password"), r.s("passwd"));
		usedCode(r.s("mobile"));
		u.put("password", hash(r.s("password")));
		return obj();
	}

	/** Code 10 changed, 45 the two differ, 47 no such user, 49 the old password is wrong. */
	private static Object changePassword(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return obj("code", 47);
		}
		if (!u.getString("password").equals(hash(r.s("oldpassword")))) {
			return obj("code", 49);
		}
		if (!r.s("password").equals(r.s("passwordagain"))) {
			return obj("code", 45);
		}
		if (r.s("password").length() < 6) {
			return obj("code", 40);
		}
		u.put("password", hash(r.s("password")));
		return obj("code", 10);
	}

	/** Changes the profile fields sent (avatar, nickname, fullname, bangid, gender, occupation, mood). */
	private static Object detail(Req r) {
		JSONObject u = r.me();
		failIf(r.has("bangid") && Store.find("user", "bangid", r.s("bangid")) != null, "该帮帮号已被使用");
		for (String k : new String[] {"avatar", "nickname", "fullname", "bangid", "gender", "occupation", "mood"}) {
			if (r.p.containsKey(k)) {
				u.put(k, r.s(k));
			}
		}
		return profile(u);
	}
}
