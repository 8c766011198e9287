/*
 * Runs the second launch screen. It shows the image passed in by the previous screen, or, if none
 * was passed, fetches the ad list and uses the entry titled `one`. It also makes sure the image
 * cache directory exists on mounted external storage. After 5 seconds, or when skip is pressed,
 * intentAct prepares chat data on a worker thread and then opens MainActivity on the UI thread.
 * Tapping the image with a non-empty link opens MallIndexActivity instead, and `isJump` marks that
 * some path has already left the screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.MainActivity;
import com.alvetia.ah.bean.WelcomeBean;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.mall.MallIndexActivity;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observer;

/***
 * 启动页面
 */

public class WelcomeOtherActivity extends BaseActivity {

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

	private String mSdPath = "";// sd路径

	private Intent mIntent = null;

	private String mPicUrl = "";
	private String mUrl = "";;
	private String isShowShare = "N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initStatistics("WelcomeOtherActivity");

		// Runs only when external storage is mounted, and creates the cache directory if it is
		// missing.
		createSDCardDir();

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		// initControl fills mPicUrl from the extras. A missing extra gives null and an empty one
		// gives "", and both send the screen to requestData.
		initControl();

		if (mPicUrl == null || "".equals(mPicUrl)) {
			requestData();
		} else {

			if (!isFinishing()) {
				Glide.with(this).load(mPicUrl).into(mImageView);
			}
		}

		scheduledThreadPoolExecutor = Executors.newScheduledThreadPool(1);
		scheduledThreadPoolExecutor.schedule(new Runnable() {

			@Override
			public void run() {

				// Plain flag check with no lock. The skip button sets isJump before calling
				// intentAct, so a later timer run does nothing.
				if (!isJump) {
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

				// Fallback image on a failed request, a different drawable from the first
				// screen's.
				mImageView.setBackgroundResource(R.drawable.jingxiaoshang);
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

				if (mWelcomeBean.getAds().size() != 0) {
					// The last ad titled `one` overwrites the values taken from the extras. If
					// there is none, mPicUrl keeps its earlier null or empty value and that is
					// what Glide is given.
					for (int i = 0; i < mWelcomeBean.getAds().size(); i++) {
						if (mWelcomeBean.getAds().get(i).getTitle()
								.equals("one")) {
							mPicUrl = mWelcomeBean.getAds().get(i).getThumb();
							mUrl = mWelcomeBean.getAds().get(i).getUrl();
							isShowShare = mWelcomeBean.getAds().get(i)
									.getShare();
						} 
					}
					if (!isFinishing()) {
						Glide.with(this).load(mPicUrl).into(mImageView);
					}

				} else {
					mImageView.setBackgroundResource(R.drawable.jingxiaoshang);
				}
			}
		} catch (NullPointerException e) {
			// A null ad list or title lands here and shows the fallback image.
			mImageView.setBackgroundResource(R.drawable.jingxiaoshang);
		}

	}

	/**
	 * 创建保存路径
	 * 
	 */
	public void createSDCardDir() {

		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			try {
				// ImageFileCache supplies the path, and mkdirs also creates any missing parent
				// directories.
				ImageFileCache fileCache = new ImageFileCache();
				mSdPath = fileCache.getDirectory();

				File sdcardDir = new File(mSdPath);
				if (!sdcardDir.exists()) {
					File file = getExternalFilesDir(null);
					sdcardDir.mkdirs();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}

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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scheduledThreadPoolExecutor != null) {
			// shutdownNow cancels the pending 5-second task, so leaving this screen stops the
			// auto-advance.
			scheduledThreadPoolExecutor.shutdownNow();
		}
		scheduledThreadPoolExecutor = null;
		mCommonBaiDuMap.stopLocation();

	}

	@Override
	public void onBackPressed() {

		// Back ends the whole app process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	protected void initControl() {

		try {

			mIntent = getIntent();
			// getStringExtra returns null for an absent extra, so all three values may be null. A
			// null isShowShare is forwarded unchanged on an image tap.
			mPicUrl = mIntent.getStringExtra("picUrl");
			mUrl = mIntent.getStringExtra("url");
			isShowShare = mIntent.getStringExtra("share");

		} catch (NullPointerException e) {

			// If reading the intent throws, both links fall back to empty, which sends onCreate to
			// requestData.
			mPicUrl = "";
			mUrl = "";
		} catch (Exception error) {

			mPicUrl = "";
			mUrl = "";
		}

		mCommonBaiDuMap = new CommonBaiDuMap(this);
		mCommonBaiDuMap.initLocation("homeLocation");

		mPassButton = (ImageButton) findViewById(R.id.passButton);
		mPassButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Marking the jump first keeps the timer from also calling intentAct.
				isJump = true;

				intentAct();
			}
		});

		mImageView = (ImageView) findViewById(me.weyye.library.R.id.image);
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The null check is needed because mUrl comes straight from getStringExtra.
				if (mUrl != null && !mUrl.equals("")) {

					isJump = true;

					Intent intent = new Intent();

					intent.putExtra("id", 3);
					intent.putExtra("url", mUrl);

					intent.putExtra("title", "");

					intent.putExtra("isWelcome", true);
					intent.putExtra("share", isShowShare);

					intent.setClass(WelcomeOtherActivity.this,
							MallIndexActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});
	}

	private void intentAct() {
		new Thread(new Runnable() {
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					// ** 免登陆情况 加载所有本地群和会话
					if (user_key == null || "".equals(user_key)) {
						DemoHXSDKHelper.getInstance().logout(true, null);
					} else {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}

				}

				// The switch to MainActivity and finish() run on the UI thread, only after the
				// chat data step has completed.
				runOnUiThread(new Runnable() {
					public void run() {

						openActivity(MainActivity.class);
						WelcomeOtherActivity.this.finish();

					}
				});

			}
		}).start();
	}
}
