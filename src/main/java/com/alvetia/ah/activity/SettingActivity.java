/*
 * Settings screen whose rows open other screens, check for an app update, clear caches or log out.
 * The login-only rows are gated by the "isLogin" preference, which is read at setup and again on
 * each resume. Logout runs through the chat SDK helper and updates the UI only in its callbacks.
 * After a successful logout the screen resets the push alias, broadcasts a refresh, opens the
 * login screen and finishes.
 */
package com.alvetia.ah.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.NewBlackListActivity;
import com.easemob.chatuidemo.activity.NewFriendsMsgActivity;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.UpdateManager;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FileTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.afinal.simplecache.ACache;

public class SettingActivity extends BaseAct {
	/** 新消息提醒 Layout */
	private LinearLayout mNewNewsLayout;
	/** 黑名单 Layout */
	private LinearLayout mBlackLayout;
	/** 新的朋友 Layout */
	private LinearLayout mNewFriendsLayout;
	/** 密码修改 Layout */
	private LinearLayout mPricacyLayout;
	/** 版本更新 Layout */
	private RelativeLayout mCommonLayout = null;
	/** 清理缓存 Layout */
	private LinearLayout mClearLayout;
	/** 关于本软件 Layout */
	private LinearLayout mAboutLayout;
	/** 注销Layout **/
	private LinearLayout mExitLayout;

	private PreferenceService mPreferenceService = null;
	/** 版本号 */
	private TextView mVersonNameTextView = null;

	private ACache mCache = null;

	/**
	 * Refreshed in onResume so that a login completed on another screen unlocks the gated rows on
	 * return.
	 */
	private boolean mIsLogin = false;

	private String mVersonName = "";

	/**
	 * App image cache directory whose files the clear-cache row deletes.
	 */
	private String mPath;

	/**
	 * Created in initWidget, shown during logout and dismissed in both logout callbacks and in
	 * onDestroy.
	 */
	private Dialog customProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initHeaderView("设置");
		initWidget();
		// Must follow initWidget, which looks up the layouts this registers listeners on.
		initListener();
	}

	@Override
	public void initWidget() {
		customProgress = CustomDialogs.createLoadingDialog(this);
		ImageFileCache cache = new ImageFileCache();
		/** 获取到应用缓存的路径 */
		mPath = cache.getDirectory();

		mVersonName = AppTools.getAppVersionName(this, "com.alvetia.app.agricultural");

		mNewNewsLayout = (LinearLayout) findViewById(R.id.newNewsLayout);
		mBlackLayout = (LinearLayout) findViewById(R.id.blacklistLayout);
		mNewFriendsLayout = (LinearLayout) findViewById(R.id.newFriendsLayout);
		mPricacyLayout = (LinearLayout) findViewById(R.id.privacyLayout);
		mCommonLayout = (RelativeLayout) findViewById(R.id.commonLayout);
		mClearLayout = (LinearLayout) findViewById(R.id.clearLayout);
		mAboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
		mExitLayout = (LinearLayout) findViewById(R.id.exitLayout);

		mVersonNameTextView = (TextView) findViewById(R.id.versonNameText);
		mVersonNameTextView.setText(mVersonName);

		mCache = ACache.get(this);
		mPreferenceService = new PreferenceService(this);
		// The preference file is opened before the flag is read; an absent key reads as not logged
		// in.
		mPreferenceService.open("isLogin");
		mIsLogin = mPreferenceService.getBoolean("isLogin", false);
	}

	private void initListener() {
		mNewNewsLayout.setOnClickListener(this);
		mBlackLayout.setOnClickListener(this);
		mNewFriendsLayout.setOnClickListener(this);
		mPricacyLayout.setOnClickListener(this);
		mCommonLayout.setOnClickListener(this);
		mClearLayout.setOnClickListener(this);
		mAboutLayout.setOnClickListener(this);
		mExitLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.newNewsLayout:
			IntentTools.getInstance().startAimActivity(this, NewMessageRemindActivity.class);
			break;
		case R.id.blacklistLayout:
			// Blacklist, new friends and password change all need a login and show the same dialog
			// otherwise.
			if (!mIsLogin) {
				CustomDialogs.noLogion(SettingActivity.this, "提示", "您没有登录无法使用该功能");
			} else {
				IntentTools.getInstance().startAimActivity(this, NewBlackListActivity.class);
			}
			break;
		case R.id.newFriendsLayout:
			if (!mIsLogin) {
				CustomDialogs.noLogion(SettingActivity.this, "提示", "您没有登录无法使用该功能");
			} else {
				IntentTools.getInstance().startAimActivity(this, NewFriendsMsgActivity.class);
			}
			break;
		case R.id.privacyLayout:
			if (!mIsLogin) {
				CustomDialogs.noLogion(SettingActivity.this, "提示", "您没有登录无法修改密码");
			} else {
				IntentTools.getInstance().startAimActivity(this, ChangePasswordActivity.class);
			}
			break;
		case R.id.commonLayout:
			/** 检查是否有网络 */
			if (!NetWork.checkNetwork(this)) {
				ShowMessage.showToast(this, "没有wifi连接， 只在wifi下更新");
				return;
			}

			try {
				/** 服务器版本号 */
				String service_verson_code = ExitApplication.getInstance().version_code;
				/** 服务器下载地址 */
				String service_download_url = ExitApplication.getInstance().download_url;
				/** 本地版本号 */
				int local_cerson_code = AppTools.getVersionCode(this, "com.alvetia.app.agricultural");

				// An update starts only when the server code is greater than the local code and
				// the download URL is non-empty; for example, server "12" against local 11
				// updates, while 11 against 11 reports the app is current. A null or non-numeric
				// server code throws NumberFormatException, which is caught with no message.
				if (Integer.valueOf(service_verson_code) > local_cerson_code) {
					if (service_download_url != null && !"".equals(service_download_url)) {
						UpdateManager manager = new UpdateManager(this, ExitApplication.getInstance().download_url);
						manager.startUpData("新功能上线，快快下载吧！");
					} else {
						ShowMessage.showToast(this, "当前已是最新版本");
					}
				} else {
					ShowMessage.showToast(this, "当前已是最新版本");
				}
			} catch (NumberFormatException e) {
			}
			break;
		case R.id.clearLayout:
			/** 清除缓存 */
			boolean flag = FileTools.delAllFile(mPath);
			Glide.get(this).clearMemory();
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					// Clear the disk file cache
					// This must be run in a background thread，
					// pitfalls：if use runOnUIThread，it would cause the Jank or ANR
					Glide.get(SettingActivity.this).clearDiskCache();
				}
			});
			// shutdown lets the queued disk-cache task finish and then ends the thread; a new
			// single-thread executor is made on each click.
			executorService.shutdown();
			// The toast reports only the file deletion result, not the Glide disk clear that may
			// still be running.
			if (flag) {
				ShowMessage.showToast(this, "清除缓存成功");
			} else {
				ShowMessage.showToast(this, "清除缓存失败");
			}
			break;
		case R.id.aboutLayout:
			IntentTools.getInstance().startAimActivity(this, AboutActivity.class);
			break;
		case R.id.exitLayout:
			if (!mIsLogin) {
				ShowMessage.showToast(this, "您当前处于未登录状态");
			} else {
				logout();
			}
			break;
		default:
			break;
		}
	}

	void logout() {

		// show progress dialog
		customProgress.show();
		// The SDK callbacks may arrive off the main thread, so each one posts its UI work through
		// runOnUiThread.
		DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						customProgress.dismiss();
						// 设置推送别名
						JPushInterface.setAlias(SettingActivity.this, "", null);
						Utils.exit(SettingActivity.this);
						Constant.isPush = false;// 每次退出重置。
						// Listeners of this action receive flag "logout" and can refresh their
						// state; the login screen then opens with an empty "tel" extra, and this
						// screen finishes.
						Intent intents = new Intent("com.broadcast.index.refresh");
						intents.putExtra("flag", "logout");
						SettingActivity.this.sendBroadcast(intents);

						Intent intent = new Intent();
						intent.putExtra("tel", "");
						intent.setClass(SettingActivity.this, LoginActivity.class);
						SettingActivity.this.startActivity(intent);
						SettingActivity.this.finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						// On failure, only the dialog is closed and a toast shown; the screen
						// stays open.
						customProgress.dismiss();
						Toast.makeText(SettingActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mPreferenceService.open("isLogin");
		mIsLogin = mPreferenceService.getBoolean("isLogin", false);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed in case the activity is destroyed while logout is still in progress.
		if (customProgress != null)
			customProgress.dismiss();
	}
}
