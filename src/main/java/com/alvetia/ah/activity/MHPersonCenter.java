/*
 * A personal center screen whose layout and request depend on the stored identity value: 1 and 2
 * each show a different set of menu rows and fetch from a different personal_center endpoint.
 * findview reads the stored user details and applies the identity's visibility set, name and
 * avatar, and onClick routes each row to its screen. success fills in the certification status and
 * two counters from the reply. Returning from the station registration screen with RESULT_OK
 * fetches again, so the status label is refreshed.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.MHPersonCenter_bean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

public class MHPersonCenter extends BaseActivity implements View.OnClickListener,
		RequestData.MyCallBack {
	private TextView nameText1,mh_qiangdantextView5,mhtextView555;
	private Button backButton; // 返回按钮
	private RelativeLayout topLayout, ddLayout, fabuddLayout, mh_qiangdan, r1,
			r2, r3;
	private RelativeLayout mh_wxbid = null;
	private CircleImageView imageView = null;// 头像图片
	private TextView ivq, textView55,textView555;
	private View include1, include2;
	/**
	 * Opened on the same "isLogin" file as mPreference; both are read in findview.
	 */
	private PreferenceService mPreferenceService = null;
	private String im_username = ""; // 环信用户名
	private String mAvatar = "";// 头像
	private String mUserName = "";// 用户名
	private String mLoginName = "";// 登录帐号
	private Intent mIntent = null;
	private PreferenceService mPreference = null;
	private String user_key = "";
	private int wxb_identity = 2;

	private boolean isMore = false;
	private MHPersonCenter_bean mResult = null;
	private View include3 = null;
	private ImageView iddd=null;
	private RequestData mRequestData = null;

	/**
	 * The latest certification status from the server, 0 until a successful reply. It is passed to
	 * the registration screen when r1 is tapped.
	 */
	private int garage_certified_status = 0;
	private final int REQUEST_STATION_REGISTER = 0; // 维修站注册返回标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_driver_personcenter);
		findview();
		setweight();
		initView();
		setTitle("个人中心");
		requestData();
	}

	private void findview() {
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		// Defaults to 1 when nothing is stored.
		wxb_identity = mPreference.getInt("wxb_identity", 1);
		backButton = (Button) findViewById(R.id.backButton);
		ddLayout = (RelativeLayout) findViewById(R.id.ddLayout);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		mh_qiangdantextView5=(TextView) findViewById(R.id.mh_qiangdantextView5);
		mh_wxbid = (RelativeLayout) findViewById(R.id.mh_wxbid);
		fabuddLayout = (RelativeLayout) findViewById(R.id.fabuddLayout);
		mh_qiangdan = (RelativeLayout) findViewById(R.id.mh_qiangdan);
		mhtextView555=(TextView) findViewById(R.id.mhtextView555);
		include1 = findViewById(R.id.include1);
		include2 = findViewById(R.id.include2);
		include3 = findViewById(R.id.include3);
		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		imageView = (CircleImageView) findViewById(R.id.imageView);
		nameText1 = (TextView) findViewById(R.id.nameText1);
		iddd=(ImageView) findViewById(R.id.iddd);
		ivq = (TextView) findViewById(R.id.ivq);
		textView55 = (TextView) findViewById(R.id.textView55);
		textView555 = (TextView) findViewById(R.id.textView555);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		im_username = mPreferenceService.getString(Constant.IM_USERNAME, "");
		mAvatar = mPreferenceService.getString(Constant.PHOTPURL, "");
		// Reads the same key from the same preference file as before, so user_key keeps the value
		// it already had.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mUserName = mPreferenceService.getString(Constant.USERNAME, "");
		mLoginName = mPreferenceService.getString(Constant.LOGINNAME, "");
		// Only identities 1 and 2 change visibility here; any other value leaves the layout's own
		// defaults in place.
		if (wxb_identity == 1) {
			iddd.setVisibility(View.VISIBLE);
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.GONE);
			mh_qiangdan.setVisibility(View.GONE);
			include3.setVisibility(View.VISIBLE);
			ddLayout.setVisibility(View.VISIBLE);
			r3.setVisibility(View.VISIBLE);
			r1.setVisibility(View.GONE);
			r2.setVisibility(View.GONE);
			fabuddLayout.setVisibility(View.VISIBLE);
			mh_wxbid.setVisibility(View.VISIBLE);
			mhtextView555.setText("机手");
		} else if (wxb_identity == 2) {
			iddd.setVisibility(View.GONE);
			include1.setVisibility(View.VISIBLE);
			include2.setVisibility(View.VISIBLE);
			include3.setVisibility(View.VISIBLE);
			mh_qiangdan.setVisibility(View.VISIBLE);
			mh_wxbid.setVisibility(View.VISIBLE);
			ddLayout.setVisibility(View.VISIBLE);
			fabuddLayout.setVisibility(View.GONE);
			r1.setVisibility(View.VISIBLE);
			r2.setVisibility(View.VISIBLE);
			r3.setVisibility(View.GONE);
			mhtextView555.setText("维修站");
		}
		// The display name falls back to the login name. With both empty, the text view keeps its
		// layout text.
		if (!mUserName.equals("")) {
			nameText1.setText(mUserName);
		} else if (!mLoginName.equals("")) {
			nameText1.setText(mLoginName);
		}
		// With no stored avatar URL the bundled default picture is shown; otherwise the URL is
		// loaded at 200 by 200 pixels. Both loads are skipped while the activity is finishing.
		if (mAvatar.equals("")) {
			if (!isFinishing()) {
				Glide.with(MHPersonCenter.this).load(R.drawable.pc_grzy_tx)
						.into(imageView);
			}
		} else {
			if (!isFinishing()) {
				Glide.with(MHPersonCenter.this).load(mAvatar)
						.override(200, 200).crossFade().into(imageView);
			}
		}

	}

	private void setweight() {
		topLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		ddLayout.setOnClickListener(this);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		mh_qiangdan.setOnClickListener(this);
		fabuddLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLayout:
			try {
				if (mIntent == null) {
					mIntent = new Intent();
				}
				mIntent.setClass(MHPersonCenter.this,
						FriendsMessageActivity.class);
				mIntent.putExtra("isFriend", "no");
				mIntent.putExtra("flag", im_username);
				startActivity(mIntent);
			} catch (Exception e) {
				ShowMessage.showToast(MHPersonCenter.this, "您的环信账号未激活，请到主页面消息模块激活！");
			}
			break;
		case R.id.ddLayout:
			// Both identities open the same order screen.
			if (wxb_identity == 1) {
				IntentTools.getInstance().startAimActivity(
						MHPersonCenter.this, MHDriverMyorder.class);
			} else if (wxb_identity == 2) {
				IntentTools.getInstance().startAimActivity(
						MHPersonCenter.this, MHDriverMyorder.class);
			}
			break;
		case R.id.r2:
			IntentTools.getInstance().startAimActivity(MHPersonCenter.this,
					MHRepairshifuGuanli.class);
			break;
		case R.id.r1:
			if (mIntent == null) {
				mIntent = new Intent();
			}
			// The extra carries the status from the last reply. onActivityResult matches
			// REQUEST_STATION_REGISTER and reloads on RESULT_OK.
			mIntent.putExtra("state", garage_certified_status);
			mIntent.setClass(MHPersonCenter.this, MHRepairZhuCe.class);
			startActivityForResult(mIntent, REQUEST_STATION_REGISTER);
			break;
		case R.id.fabuddLayout:
			IntentTools.getInstance().startAimActivity(MHPersonCenter.this,
					MHDriverpublish_weixiu.class);
			break;
		case R.id.mh_qiangdan:
			IntentTools.getInstance().startAimActivity(
					MHPersonCenter.this,
					MHQiangdan.class);
			break;
		case R.id.r3:
			IntentTools.getInstance().startAimActivity(
					MHPersonCenter.this,
					MHMyshoucang.class);
			break;
		default:
			break;

		}
	}

	private void requestData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// user_key is left out of the request when no key is stored.
		if (!user_key.equals("")) {
			params.put("user_key", user_key);
		}
		// For identities other than 1 and 2 the URL stays empty and is still passed to getData.
		String url = "";
		if (wxb_identity == 1) {
			url = "wxb_driver/personal_center.do";
		} else if (wxb_identity == 2) {
			url = "wxb_garage/personal_center.do";
		}
		mRequestData.getData(url, params);
	}

	@Override
	public void success(String json) {
		mResult = FastJsonTools.getBean(json, MHPersonCenter_bean.class);
		if (mResult != null) {
			garage_certified_status = mResult.getGarage_certified_status();
			// Status codes 0, 10 and 20 each set a label; any other code leaves the label as it
			// was.
			if (garage_certified_status == 0) {
				textView55.setText("未认证");
			}
			if (garage_certified_status == 10) {
				textView55.setText("待审核");
			}
			if (garage_certified_status == 20) {
				textView55.setText("已认证");
			}
			// Both branches produce the same form of text, so a count of 3 shows as "3人".
			if (mResult.getMaster_number()==0) {
				textView555.setText("0人");
			}else{
				textView555.setText(mResult.getMaster_number()+"人");
			}
			// The same pattern applies here: 2 orders open for bidding show as "2单可抢".
			if (mResult.getCan_competed_number()==0) {
				mh_qiangdantextView5.setText("0单可抢");
			}else{
				mh_qiangdantextView5.setText(mResult.getCan_competed_number()+"单可抢");
			}
		}
	}

	/**
	 * A failed request changes nothing, so the labels keep their layout text or the values from an
	 * earlier reply.
	 */
	@Override
	public void failure(String json) {

	}

	/** 返回的结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_STATION_REGISTER) {
			requestData();
		}
	}
}
