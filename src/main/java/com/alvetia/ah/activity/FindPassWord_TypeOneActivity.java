/*
 * First step of password recovery: the user enters a phone number, which is checked for format and
 * then posted to mobile/exist to learn whether it is registered. onClick validates with checkTel
 * before requestData posts the number. RequestData hands the reply to success, which opens
 * FindPassWord_TypeTwoActivity only when the server reports the number as registered. initControl
 * prefills the field from the Intent and switches the next button's background as the input
 * reaches 11 characters. The static registered method separately shows, from any Context, a dialog
 * offering login or recovery for a given number.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.TelIsExistContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第一步,验证手机号码,通用界面
 */
public class FindPassWord_TypeOneActivity extends BaseActivity implements
		RequestData.MyCallBack {
	private LinearLayout mTelLayout = null;
	private Button mNextButton = null, mBackButton = null;
	private TextView mTishiTwoTextView = null, mNameTextView = null;
	private ClearEditText mTelEditText = null;
	/**
	 * Holds the number last submitted. success passes it to the next step, so it must be set
	 * before requestData runs.
	 */
	private String mTel = "";
	private TelIsExistContentBean mContentBean = null;
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass_typeone);
		initStatistics("FindPassWord_TypeOneActivity");
		initView();
		initControl();

		setTitle("找回密码");
	}

	/**
	 * 检查手机号码
	 * 
	 * @param tel
	 * @return
	 */
	private boolean checkTel(String tel) {
		// The error dialog is shown here, so callers only branch on the returned value.
		boolean is = true;
		if (!Tools.isPhoneNumberValid(tel)) {
			CustomDialogs.failDialog(this, "提示", "请输入正确的手机号");
			is = false;
		}
		return is;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.nextButton:
			mTel = mTelEditText.getText().toString();
			if (checkTel(mTel)) {
				requestData();
			}
			break;
		}
	}

	/**
	 * 验证手机号码是否注册
	 */
	private void requestData() {
		// Created on first use and reused for later checks.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.agri-service.example/");
		mRequestData.setHasSuccessState(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mTel);
		mRequestData.postData("mobile/exist", params);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds its own dialog from registered_dialog, and each button dismisses it after acting. The
	 * login button clears Constant.isPush and opens LoginActivity with the number under the tel
	 * extra, while the find-password button reopens this activity through IntentTools with "find"
	 * and the number. A null context shows nothing.
	 */
	@SuppressWarnings("deprecation")
	public static void registered(final Context context, final String tel) {
		if (context != null) {
			try {
				final AlertDialog dlg = new AlertDialog.Builder(context)
						.create();
				// Shown before the content view is set, so the custom layout is placed into the
				// live dialog window.
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.registered_dialog);
				final Button loginTextView = (Button) window
						.findViewById(R.id.loginButton);
				final Button forgetTextView = (Button) window
						.findViewById(R.id.findPasButton);
				final Button cancelButton = (Button) window
						.findViewById(R.id.cancelButton);
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dlg.dismiss();
					}
				});
				loginTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Constant.isPush = false;
						Intent intent = new Intent();
						intent.putExtra("tel", tel);
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
						dlg.dismiss();
					}
				});
				forgetTextView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// 找回密码,跳转至验证账号界面
								IntentTools
										.getInstance()
										.startAimActivity(
												FindPassWord_TypeOneActivity.class,
												"find", tel, context);
								dlg.dismiss();
							}
						});
			} catch (WindowManager.BadTokenException e) {
				// If the context can no longer show windows, the stack trace is printed and no
				// dialog appears.
				e.printStackTrace();
			}

		}

	}

	protected void initControl() {
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);

		mTelLayout = (LinearLayout) findViewById(R.id.telLayout);
		mNameTextView = (TextView) mTelLayout.findViewById(R.id.nameText1);
		mTelEditText = (ClearEditText) mTelLayout.findViewById(R.id.editText);
		mNextButton = (Button) findViewById(R.id.nextButton);
		mTishiTwoTextView = (TextView) findViewById(R.id.tishiTwoText);
		mNextButton.setOnClickListener(this);

		mNameTextView.setText("手机号码:");
		mTelEditText.setHint(Tools.setHintSize("请输入注册时用的手机号", 13));
		mTelEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		try {
			// When the distance extra is absent, getStringExtra returns null. The resulting
			// NullPointerException from equals is caught and mTel is reset to empty.
			mTel = getIntent().getStringExtra("distance");
			if (!mTel.equals("")) {
				mTelEditText.setText(mTel);
			}
		} catch (NullPointerException e) {
			mTel = "";
		}
		// Exactly 11 characters selects the active background, and any other length selects the
		// other one. Only the background changes, so the button stays clickable and checkTel does
		// the actual validation.
		if (mTelEditText.getText().toString().length() == 11) {
			mNextButton
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off);
		} else {
			mNextButton
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
		}
		mTishiTwoTextView.setVisibility(View.VISIBLE);
		mNextButton.setText("下一步,验证手机号码");
		// 设置控件状态,手机输入框内输入正确的格式点亮button
		mTelEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 确认按钮状态控制
				if (mTelEditText.getText().toString().trim().length() == 11) {
					mNextButton
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off);
				} else {
					mNextButton
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		try {
			mContentBean = FastJsonTools.getBean(json,
					TelIsExistContentBean.class);
			if (mContentBean != null) {
				// With code 10, existing decides the outcome: 10 moves on to setting a new
				// password with mTel, while 0 and 20 both report the number as unregistered. Code
				// 40, a null bean or a NullPointerException shows the network-failure message, and
				// other codes show nothing.
				int code = mContentBean.getCode();
				int existing = mContentBean.getExisting();
				if (code == 10) {
					switch (existing) {
					case 0:
						CustomDialogs.failDialog(this, "提示", "您的手机号暂未注册");
						break;
					case 10:
						// 进入找回密码第二步,设置新密码界面
						IntentTools.getInstance().startAimActivity(
								FindPassWord_TypeTwoActivity.class, mTel,
								"find", this);
						break;

					case 20:
						CustomDialogs.failDialog(this, "提示", "手机号码暂未注册");
						break;
					}
				} else if (code == 40) {
					CustomDialogs.failDialog(this, "提示",
							"验证失败,请检查网络连接是否正确");
				}
			} else {
				CustomDialogs.failDialog(this, "提示", "验证失败,请检查网络连接是否正确");
			}

		} catch (NullPointerException e) {
			CustomDialogs.failDialog(this, "提示", "验证失败,请检查网络连接是否正确");
		}
	}

	@Override
	public void failure(String json) {

	}
}
