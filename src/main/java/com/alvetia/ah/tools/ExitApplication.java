/*
 * Holds process-wide state in one lazily created instance: the IM user name and password, the
 * chosen region names and ids, the server version info, and the video now playing. Callers read
 * and write the public fields directly with no locking. Only getInstance is synchronized.
 */
package com.alvetia.ah.tools;

import com.easemob.chat.EMChatManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 进程内共享的状态：IM 账号、选中的地区、正在播放的视频
 */
public class ExitApplication {
	public static ExitApplication instance = null;

	/** 当前播放的视频，暂停页面时据此停止 */
	public JCVideoPlayer VideoPlaying = null;

	/** 服务器上的版本号和下载地址 */
	public String version_code = null;
	public String download_url = null;

	/** 地址缓存用的键 */
	public String shareLocation = "location_address";

	/** 选中的省、市、县、镇、村 */
	public String provinces = "";
	public String citys = "";
	public String countys = "";
	public String townships = "";
	public String villages = "";
	public int provincesid = 0;
	public int cityid = 0;
	public int countyid = 0;
	public int townshipid = 0;
	public int villageid = 0;

	private String userName = null;
	private String password = null;

	private ExitApplication() {
	}

	/**
	 * Synchronized so that two threads on first use cannot create two instances.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/**
	 * IM 用户名；未设置时取 IM 当前登录的用户，都没有时为""
	 */
	public String getUserName() {
		// An empty name counts as unset. After setUserName(""), the IM client's current user is
		// returned, or "" when it has none.
		if (userName == null || "".equals(userName)) {
			String current = EMChatManager.getInstance().getCurrentUser();
			return current == null ? "" : current;
		}
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
