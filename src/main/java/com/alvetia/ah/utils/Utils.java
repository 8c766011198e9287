/*
 * Static helpers shared by screens: two activity lists that can be closed together, login
 * handling, and title-bar setup. Login works in steps. loginEvent keeps the server's login result
 * in memory, and saveLoginInfo writes it to the Constant.ISLOGIN preference store. loginIm later
 * reads the IM account back from that store to sign in to the chat service. exit clears the store
 * and the in-memory state. All of this state is static and lasts as long as the process.
 */
package com.alvetia.ah.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.ah.bean.LoginContentBean;
import com.alvetia.ah.tools.ExitApplication;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.tt.preferences.PreferenceService;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录信息的保存与清除、成组关闭的页面、标题栏
 */
public class Utils {
	/** 机手选择的作业类型，DdDriverOperationFragment 与 DdPersonAddTypeAct 共用 */
	public static List<DdOperationTypeBean> mDdbeanList = null;

	/** 选择流程中打开的页面，选完后一起关闭 */
	private static final List<Activity> mGroupList = new ArrayList<Activity>();
	/** 农机分类的各级页面 */
	private static final List<Activity> mTypeList = new ArrayList<Activity>();

	/** 最近一次登录返回的信息，saveLoginInfo 时写入 */
	private static LoginContentBean mLoginBean = null;

	public static void addGroupActivity(Activity activity) {
		add(mGroupList, activity);
	}

	public static void exitGroup() {
		finishAll(mGroupList);
	}

	public static void addTypeActivity(Activity activity) {
		add(mTypeList, activity);
	}

	public static void exitTypeGroup() {
		finishAll(mTypeList);
	}

	/**
	 * Finishing activities are dropped first so the list does not keep closed screens. Adding the
	 * same activity twice keeps a single entry.
	 */
	private static synchronized void add(List<Activity> list, Activity activity) {
		// 已关闭的页面不再保留
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).isFinishing()) {
				list.remove(i);
			}
		}
		if (!list.contains(activity)) {
			list.add(activity);
		}
	}

	/**
	 * Activities that are already finishing are skipped. The list is then emptied, so the next
	 * flow starts fresh.
	 */
	private static synchronized void finishAll(List<Activity> list) {
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		list.clear();
	}

	/**
	 * 记下登录（或找回密码后登录）返回的账号信息，由 saveLoginInfo 保存
	 */
	public static void loginEvent(LoginContentBean bean, boolean afterFindPassword) {
		// Only keeps the bean; nothing is written to storage until saveLoginInfo.
		mLoginBean = bean;
	}

	/**
	 * 把 loginEvent 记下的账号写入 "isLogin"：登录状态、user_key、用户 id、IM 账号，昵称、头像、帮帮号
	 */
	public static void saveLoginInfo(Context context) {
		// With no prior loginEvent, or after exit, nothing is written.
		if (mLoginBean == null) {
			return;
		}
		PreferenceService service = new PreferenceService(context);
		service.open(Constant.ISLOGIN);
		service.putBoolean("isLogin", true);
		// Null fields are stored as "", so readers get "" rather than null.
		service.putString(Constant.USERKEY, nullToEmpty(mLoginBean.getUser_key()));
		service.putString(Constant.USERNAME, nullToEmpty(mLoginBean.getNickname()));
		service.putString(Constant.PHOTPURL, nullToEmpty(mLoginBean.getAvatar()));
		service.putString(Constant.IM_BANGID, nullToEmpty(mLoginBean.getBangid()));
		service.putString(Constant.IM_USERNAME, nullToEmpty(mLoginBean.getIm_username()));
		service.putString(Constant.IM_PASSWORD, nullToEmpty(mLoginBean.getIm_password()));
		// The screens tell the user's own posts by this id (Constant.USER_ID).
		service.putInt(Constant.USER_ID, mLoginBean.getUser_id());
		// None of the puts above are saved until this commit.
		service.commit();
	}

	/**
	 * 已登录而环信未用本账号登录时（如登录后进入主页），用 saveLoginInfo 保存的 IM 账号登录环信，并加载所有本地群和会话
	 */
	public static void loginIm(Context context) {
		PreferenceService service = new PreferenceService(context);
		service.open(Constant.ISLOGIN);
		String username = service.getString(Constant.IM_USERNAME, "");
		String password = service.getString(Constant.IM_PASSWORD, "");
		// Returns early when logged out, when no IM name is saved, or when the chat service is
		// already signed in as this user (the name comparison ignores case).
		if (!service.getBoolean("isLogin", false) || "".equals(username)
				|| username.equalsIgnoreCase(EMChatManager.getInstance().getCurrentUser())) {
			return;
		}
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Local groups and conversations are loaded only after a successful sign-in.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// Sign-in failures are dropped; a later loginIm call tries again, because the current
			// user still differs.
			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/**
	 * 退出登录：清除 "isLogin" 中保存的账号和状态
	 */
	public static void exit(Context context) {
		PreferenceService service = new PreferenceService(context);
		service.open(Constant.ISLOGIN);
		// Removes every key in the store, not only the ones saveLoginInfo wrote.
		service.clear();
		service.commit();
		mLoginBean = null;
		Constant.isLogined = false;
		Constant.logined = false;
		// Clears the cached IM name, so ExitApplication.getUserName falls back to the chat
		// service's current user.
		ExitApplication.getInstance().setUserName("");
		ExitApplication.getInstance().setPassword("");
	}

	/**
	 * 标题栏文字：单行，过长时末尾省略
	 */
	public static void initTopTitle(Activity activity, TextView title) {
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		// Caps the title at two thirds of the screen width; for example, a screen 1080 px wide
		// gives 720.
		title.setMaxWidth(activity.getResources().getDisplayMetrics().widthPixels * 2 / 3);
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
