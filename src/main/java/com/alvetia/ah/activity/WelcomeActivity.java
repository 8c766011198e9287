/*
 * Runs the first launch screen. It reads the stored user key, registers it as the push alias if
 * one is present, and loads an ad list whose `two` entry becomes the clickable background. After 5
 * seconds, or when the skip button is pressed, markJump lets exactly one of those two callers run
 * intentAct. intentAct prepares the chat data on a worker thread and then opens
 * WelcomeOtherActivity, passing on the `one` ad's image, link and share flag. Tapping the
 * background instead opens MallIndexActivity with the `two` ad's link. Location tracking starts at
 * the end of onCreate and stops in onPause and onDestroy.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.alvetia.ah.bean.WelcomeBean;
import com.alvetia.ah.db.DBManager;
import com.alvetia.ah.mall.MallIndexActivity;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;
import com.tt.tools.ScreenTools;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observer;

/***
 * 启动页面
 */

public class WelcomeActivity extends BaseActivity {

	/**
	 * Single-thread scheduler that fires the 5-second auto-advance.
	 */
	private ScheduledExecutorService scheduledThreadPoolExecutor = null;// 线程池

	private WelcomeBean mWelcomeBean = null;// 启动页数据

	/** 背景图片 */
	private ImageView mImageView = null;
	/** 记录用户信息 */
	private PreferenceService mPreferenceService = null;
	/** 记录用户信息Id */
	private String user_key = "";

	/** 是否跳转 */
	private boolean isJump = false;
	/** 跳过 */
	private ImageButton mPassButton = null;
	/** 百度定位 */
	private CommonBaiDuMap mCommonBaiDuMap = null;

	/** 定位省市县乡 */
	public DBManager dbManager;

	private int mScreenWidth;
	private int mScreenHeight;

	private String mSdPath = "";// sd路径

	/**
	 * Taken from the ad titled `one`, which is not shown here; they are forwarded to
	 * WelcomeOtherActivity in intentAct.
	 */
	private String mPicUrl = "";
	private String mUrl = "";
	/** 是否在分享页面展示分享按钮 */
	private String isShowShare = "N";
	/** 分享按钮页面 */
	private String oneShowShare = "N";
	/** 地址 */
	private String clickUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		initStatistics("WelcomeActivity");
		MobclickAgent.openActivityDurationTrack(false);

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		// An empty key means no stored user. It skips the alias here and triggers a chat logout in
		// intentAct.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		if (user_key == null || "".equals(user_key)) {

		} else {
			// 设置推送别名
			JPushInterface.setAlias(this, user_key, mAliasCallback);
		}

		// initControl creates mImageView and mCommonBaiDuMap, which requestData's callbacks and
		// startLocation use, so it must run first.
		initControl();
		requestData();

		// 定位省市县
		dbManager = new DBManager(this);
		// The database is opened and closed straight away, so this activity keeps no handle to it.
		dbManager.openDatabase();
		dbManager.closeDatabase();

		scheduledThreadPoolExecutor = Executors.newScheduledThreadPool(1);
		// Runs on the scheduler thread. markJump stops it if skip was pressed or the ad was tapped
		// first.
		scheduledThreadPoolExecutor.schedule(new Runnable() {

			@Override
			public void run() {

				if (markJump()) {
					intentAct();
				}

			}
		}, 5, TimeUnit.SECONDS);

		mCommonBaiDuMap.startLocation();
	}

	private void requestData() {
		NetWorks.getData("http://api.farm-portal.example/rollingad/listNumber/2000001/2", new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// If the ad request fails, the bundled image is shown.
				mImageView.setBackgroundResource(R.drawable.welcome);
			}

			@Override
			public void onNext(String s) {
				initAdData(s);
			}
		});
	}

	private void initAdData(String s) {

		try {
			mWelcomeBean = FastJsonTools.getBean(s, WelcomeBean.class);
			if (mWelcomeBean != null) {

				// Each ad is matched by title, and later matches overwrite earlier ones, so the
				// last `two` and the last `one` win. A null list or title throws
				// NullPointerException, which is swallowed below and keeps whatever was assigned
				// so far.
				if (mWelcomeBean.getAds().size() != 0) {

					String url = "";
					for (int i = 0; i < mWelcomeBean.getAds().size(); i++) {
						if (mWelcomeBean.getAds().get(i).getTitle()
								.equals("two")) {
							url = mWelcomeBean.getAds().get(i).getThumb();

							oneShowShare = mWelcomeBean.getAds().get(i)
									.getShare();

							clickUrl = mWelcomeBean.getAds().get(i).getUrl();
						}

						else if (mWelcomeBean.getAds().get(i).getTitle()
								.equals("one")) {
							mPicUrl = mWelcomeBean.getAds().get(i).getThumb();
							mUrl = mWelcomeBean.getAds().get(i).getUrl();
							isShowShare = mWelcomeBean.getAds().get(i)
									.getShare();
						}
					}

					// With no `two` ad the bundled image is used. The isFinishing check keeps
					// Glide from loading into an activity that is closing.
					if ("".equals(url)) {
						mImageView.setBackgroundResource(R.drawable.welcome);
					} else if (!isFinishing()) {
						Glide.with(this).load(url).crossFade().into(mImageView);
					}

				} else {
					mImageView.setBackgroundResource(R.drawable.welcome);
				}
			}
		} catch (NullPointerException e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();

		mCommonBaiDuMap.stopLocation();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Under the executor's default policy, shutdown() does not cancel an already scheduled
		// delayed task, so the timer can still fire; markJump is what keeps it from navigating
		// after another jump.
		scheduledThreadPoolExecutor.shutdown();
		scheduledThreadPoolExecutor = null;
		mCommonBaiDuMap.stopLocation();

	}

	@Override
	public void onBackPressed() {

		// Back ends the whole app process, not just this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	// ===============================JPush
	private static final String TAG = "WelcomeAct+JPush";
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Only codes 0 and 6002 are logged; any other code builds a message that is never
			// written out.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);

				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				break;
			}

		}

	};

	protected void initControl() {

		// Location is started at the end of onCreate and stopped in onPause and onDestroy.
		mCommonBaiDuMap = new CommonBaiDuMap(this);
		mCommonBaiDuMap.initLocation("homeLocation");

		mPassButton = (ImageButton) findViewById(R.id.passButton);
		mPassButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The skip button and the timer race through markJump, and only the first caller
				// continues.
				if (markJump()) {
					intentAct();
				}
			}
		});

		// 宽高
		mScreenWidth = ScreenTools.getScreenWidthPix(this);
		mScreenHeight = ScreenTools.getScreenHeightPix(this);

		// The view id comes from the library's R class, not the app's R.
		mImageView = (ImageView) findViewById(me.weyye.library.R.id.image);

		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tap works only if an ad titled `two` supplied a non-empty link. Setting
				// isJump makes later markJump calls return false, so the timer and skip button do
				// nothing.
				if (!clickUrl.equals("")) {

					isJump = true;

					Intent intent = new Intent();

					intent.putExtra("id", 3);
					intent.putExtra("url", clickUrl);

					intent.putExtra("title", "");

					intent.putExtra("isWelcome", true);
					intent.putExtra("share", oneShowShare);

					intent.setClass(WelcomeActivity.this, MallIndexActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

	}

	/**
	 * Synchronized test-and-set, because the UI thread and the scheduler thread can both call it.
	 * It returns true only on the first call.
	 */
	private synchronized boolean markJump() {
		if (isJump) {
			return false;
		}
		isJump = true;
		return true;
	}

	private void intentAct() {
		new Thread(new Runnable() {
			public void run() {
				// On a worker thread, an existing chat session with no stored user key is logged
				// out. Otherwise, groups and conversations are preloaded before moving on.
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					// ** 免登陆情况 加载所有本地群和会话
					if (user_key == null || "".equals(user_key)) {
						DemoHXSDKHelper.getInstance().logout(true, null);
					} else {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}

				}

				// The extras `picUrl`, `url` and `share` are read by
				// WelcomeOtherActivity.initControl. startActivity is called from this worker
				// thread.
				Intent intent = new Intent();
				intent.putExtra("picUrl", mPicUrl);
				intent.putExtra("url", mUrl);
				intent.putExtra("share", isShowShare);

				intent.setClass(WelcomeActivity.this, WelcomeOtherActivity.class);
				startActivity(intent);
				finish();

			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call of the push library.
		JPushInterface.onResume(this);
	}

}
