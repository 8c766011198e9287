/*
 * Invite-friends screen with three tabs: app download, public account and sharing to WeChat
 * moments. setTabSelection first resets every tab icon through clearSelection, then highlights the
 * chosen tab. Tabs 0 and 1 swap the shared picture and caption, while tab 2 opens the share popup
 * from CommonShare. The static Constant.isAppDowned is true only while the download tab is chosen.
 * Activity results are forwarded to UMShareAPI, which is released in onDestroy.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonShare;
import com.umeng.socialize.UMShareAPI;

public class ShareFragmentActivity extends BaseActivity implements
		View.OnClickListener {

	/** 下载app */
	private View mAppDownloadView = null;
	/** 关注公众账号view */
	private View mPublicAccountsView = null;
	/** 分享到微信朋友圈view */
	private View mShareWxView = null;

	/** 下载app图标 */
	private ImageView mAppDownloadImageView = null;
	/** 关注公众账号圈图标 */
	private ImageView mPublicAccountsImageView = null;
	/** 分享到微信图标 */
	private ImageView mShareWxImageView = null;

	private ImageView mImageView = null;
	private TextView mText = null;

	private CommonShare mShare = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);
		initStatistics("ShareFragmentActivity");
		initView();
		initControl();
		// initControl must come first, because it looks up the views this uses; the screen opens
		// on the download tab.
		setTabSelection(0);
	}

	protected void initControl() {
		// The share helper is built and configured once, with empty title, text and image
		// arguments.
		if (mShare == null) {
			mShare = new CommonShare(this);
			mShare.initShareView();
			mShare.setShareResource("", "", "",
					"http://app.farmhelper.example/", "nongjibang");
		}
		mAppDownloadView = findViewById(R.id.app_layout);
		mPublicAccountsView = findViewById(R.id.gongzong_layout);
		mShareWxView = findViewById(R.id.friend_layout);

		mAppDownloadImageView = (ImageView) findViewById(R.id.appImage);
		mPublicAccountsImageView = (ImageView) findViewById(R.id.gongzongImage);
		mShareWxImageView = (ImageView) findViewById(R.id.friendImage);

		/** 添加图 */
		mImageView = (ImageView) findViewById(me.weyye.library.R.id.image);
		// 添加text
		mText = (TextView) findViewById(me.weyye.library.R.id.text);

		setTitle("邀请好友");

		mAppDownloadView.setOnClickListener(this);
		mPublicAccountsView.setOnClickListener(this);
		mShareWxView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// app下载
		case R.id.app_layout:
			// Only the download tab sets this static flag true; the other two clear it.
			Constant.isAppDowned = true;
			setTabSelection(0);
			break;
		// 关注公众帐号
		case R.id.gongzong_layout:
			Constant.isAppDowned = false;
			setTabSelection(1);
			break;
		// 分享到微信朋友圈
		case R.id.friend_layout:
			Constant.isAppDowned = false;
			setTabSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置被选中的tab变换图片
	 * 
	 * @param index
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清除掉上次的选中状态
		clearSelection();

		switch (index) {
		case 0:
			mAppDownloadImageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_dest);
			mText.setText("农机帮手机客户端下载");
			mImageView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_branch_left);
			break;

		case 1:
			mPublicAccountsImageView.setImageResource(R.drawable.publicaccount_pre);
			mText.setText("农机360网微信公众账号");
			mImageView.setBackgroundResource(R.drawable.public_accounts);
			break;

		case 2:
			// Tab 2 leaves the picture and caption from the previously chosen tab; an exception
			// while opening the popup is logged, and its icon stays highlighted.
			try {
				mShareWxImageView.setImageResource(R.drawable.circle_friends_pre);
				mShare.showSharePopup();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		mAppDownloadImageView
				.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_branch_right_straight);
		mPublicAccountsImageView.setImageResource(R.drawable.public_account);
		mShareWxImageView.setImageResource(R.drawable.circle_friends);
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the share SDK free what it holds for this activity.
		UMShareAPI.get(this).release(); //回收资源
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK receives results from share flows started from this screen.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
