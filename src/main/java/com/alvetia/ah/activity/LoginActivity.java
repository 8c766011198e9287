/*
 * Signs a user in and sends them back to whichever screen asked for the login. doLogin checks the
 * two fields and the network. requestAndParser_login then posts the credentials with a token, a
 * timestamp and the latest coordinates. RequestData answers through success or failure, and
 * initLogin parses the reply, stores the login state, sets a push alias and routes by the "tel"
 * extra read in initControl. login signs into the chat server and repeats the same routing on
 * success, while location updates started in initControl fill the coordinates used by the next
 * request.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.LoginContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements CommonBaiDuMap.GetLocationDataInterface,
		RequestData.MyCallBack {
	/* 用户名输入框 */
	private ClearEditText mUserNameEditText = null;
	/* 密码输入框 */
	private ClearEditText mPasswordEditText = null;
	/* 登陆按钮 */
	private Button mLoginButton = null;
	/* 忘记密码 */
	private ImageView mForgetTextView = null;
	/* Activity标题栏 */
	private TextView mTextView = null;
	/* 返回按钮 */
	private Button mBackButton = null;
	/** 注册按钮 */
	private Button mRegisterButton = null;

	/** 首选项 */
	private PreferenceService mPreferenceService = null;
	/** 用户名 */
	private String mUserName = null;
	/** 密码 */
	private String mPassword = null;
	/** 登陆 登陆返回BEAN */
	private LoginContentBean mLoginContentBean = null;

	/* 时间戳 */
	private String timestamp = "";

	/**
	 * message holds the text from the last failure reply. user_key holds the key from the last
	 * parsed login reply; the chat callback reuses it for the push alias and the cordova result.
	 */
	String message = "";
	String user_key = "";

	/** 地理位置 */
	private String longitude = "";
	/**
	 * Both coordinates start empty and stay empty until a location arrives, so an early login
	 * sends empty strings.
	 */
	private String latitude = "";

	/** 跳转判断 */
	private String mTel = "";

	/** 请求网络 传入数据 */
	private Map<String, Object> mParams = null;

	/** 当前地理位置 */
	private CommonBaiDuMap mCommonBaiDuMap = null;

	/** 网络请求类 */
	private RequestData mRequestData = null;

	/** 社区详情跳转 **/
	private int community_index_position = 0;
	/**
	 * These two are only read when tel is "community_index", and are handed back unchanged in the
	 * result.
	 */
	private String community_index_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initControl, because initControl looks up every view by
		// id.
		setContentView(R.layout.activity_login);
		initStatistics("LoginActivity");
		initControl();
	}

	/**
	 * 登陆
	 */
	private void initLogin(String result) {
		LogTools.e("wzw" + result);
		try {
			// If parsing throws a NullPointerException, the field keeps its earlier value, which
			// is null unless a previous reply was parsed.
			mLoginContentBean = FastJsonTools.getBean(result, LoginContentBean.class);
		} catch (NullPointerException e2) {
			e2.printStackTrace();
		}

		if (mLoginContentBean != null) {
			// 保存个人信息
			Utils.loginEvent(mLoginContentBean, false);
			String im_username = mLoginContentBean.getIm_username();
			String im_password = mLoginContentBean.getIm_password();
			/** IM账号状态 0为正常 */
			String im_status = "0";

			Log.e("=======> im_username = ", im_username + " im_status = " + im_status);
			/** 用户Key */
			user_key = mLoginContentBean.getUser_key();

			// Status "0" completes the login here without a chat sign-in. Status "10" instead
			// calls login with the reply's chat credentials, but only when both are non-empty.
			if (im_status.equals("0")) {
				Utils.saveLoginInfo(this);
				/** 标记已经登陆成功 */
				Constant.isLogined = true;

				// The push alias is only set for a non-null, non-empty key.
				if (user_key != null && !"".equals(user_key))
					JPushInterface.setAlias(LoginActivity.this, user_key, null);

				dismissPostLoading();
				// mTel decides where the user goes: "mall" returns isLogin=true, "cordova" returns
				// result=success with user_key, "community_index" returns the id and position it
				// was opened with, and anything else opens MainActivity. The refresh broadcast is
				// sent in all cases.
				if (mTel.equals("mall")) {
					setResult(RESULT_OK, new Intent().putExtra("isLogin", true));
				} else if (mTel.equals("cordova")) {
					setResult(
							RESULT_OK,
							new Intent()
									.putExtra("result", "success")
									.putExtra("user_key",
											user_key));
				} else if (mTel.equals("community_index")) {

					setResult(
							RESULT_OK,
							new Intent().putExtra("id",
									community_index_id).putExtra("position",
									community_index_position));
				} else {
					IntentTools.getInstance().startAimActivity(this,
							MainActivity.class);
				}
				// This broadcast carries no extras, unlike the one sent after chat sign-in, which
				// adds flag=login.
				Intent intent = new Intent(
						"com.broadcast.index.refresh");
				sendBroadcast(intent);
				finish();
			} else if (im_status.equals("10")) {
				if (!"".equals(im_username) && !"".equals(im_password)) {
					login(im_username, im_password);
				}

			}
			// Location is stopped once any reply has been parsed, so the coordinates stop
			// changing.
			mCommonBaiDuMap.stopLocation();
		} else {
			// A reply that could not be parsed ends with a network toast, and the activity stays
			// open.
			ShowMessage.showToast(this, "网速不给力呀");
			dismissPostLoading();
		}
	}

	/**
	 * 检测用户名
	 * 
	 * @param userName
	 *            用户名
	 * @return
	 */
	private boolean checkUserName(String userName) {
		boolean sure = false;
		// A null or empty name shows a toast, shakes the field and returns false.
		if (userName == null || userName.equals("")) {
			ShowMessage.showToast(this, "请输入用户名");
			mUserNameEditText.setShakeAnimation();
		} else {
			sure = true;
		}
		return sure;
	}

	/**
	 * 检测密码
	 * 
	 * @param password
	 * @return
	 */
	private boolean checkPassword(String password) {
		boolean sure = false;
		// Same rule as checkUserName: a null or empty password returns false after a toast and a
		// shake.
		if (password == null || password.equals("")) {
			ShowMessage.showToast(this, "请输入密码");
			mPasswordEditText.setShakeAnimation();
		} else {
			sure = true;
		}
		return sure;
	}

	/** 登陆检测 */
	private void doLogin() {
		mUserName = mUserNameEditText.getText().toString();
		mPassword = mPasswordEditText.getText().toString();
		// The && short-circuits, so the password is only checked when the name passes. A tap gives
		// at most one toast and one shake.
		if (this.checkUserName(mUserName) && this.checkPassword(mPassword)) {
			// When offline, a dialog is shown and no request or loading indicator starts.
			if (!NetWork.checkNetwork(this)) {
				CustomDialogs.failDialog(this, "登录失败", "请检查网络连接情况");
			} else {
				// The loading indicator shown here is dismissed in initLogin, failure, or one of
				// login's branches.
				showPostLoading(this);
				String postUrl = "https://auth.agri-portal.example/signin/login?terminal=21";
				requestAndParser_login(postUrl, mUserName, mPassword);
			}
		}
	}

	/**
	 * 点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backButton:
			// If Constant.isPush is set, back always goes to MainActivity and sets isBack.
			// Otherwise "mall" returns isLogin=false, "cordova" returns result=cancel, and any
			// other tel finishes with no result.
			if (Constant.isPush) {
				Constant.isBack = true;
				IntentTools.getInstance().startAimActivity(this,
						MainActivity.class);
				finish();
			} else {
				if (mTel.equals("mall")) {
					setResult(RESULT_OK,
							new Intent().putExtra("isLogin", false));
					finish();
				} else if (mTel.equals("cordova")) {
					setResult(
							RESULT_OK,
							new Intent().putExtra("result", "cancel"));
					finish();
				} else {
					finish();
				}
			}
			break;
		case R.id.loginBtn:
			doLogin();
			break;
		case R.id.forgetPas:
			IntentTools.getInstance().startAimActivity(
					FindPassWord_TypeOneActivity.class, "", this);
			break;
		case R.id.registerBtn:
			openActivity(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	/** 登陆 */
	public void requestAndParser_login(String postUrl, String userName,
			String password) {
		// One RequestData is created and reused on later taps; flags, code and URL are set again
		// on every call.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl(postUrl);
		Map<String, Object> map = Tools
				.getToken("YOUR_LOGIN_AUTH_KEY");
		// The timestamp sent is the one returned together with the token, so the pair stays
		// matched.
		timestamp = map.get("timestamp").toString();
		String token = map.get("token").toString();
		mParams = new HashMap<String, Object>();
		mParams.put("authid", userName);
		mParams.put("password", password);
		mParams.put("token", token);
		mParams.put("timestamp", timestamp);
		/** 版本号 */
		mParams.put("bn", 140617.2);
		/** 经纬度 */
		mParams.put("longitude", longitude);
		mParams.put("latitude", latitude);
		// Posts to the base URL with an empty path; the reply arrives in success or failure.
		mRequestData.postData("", mParams);
	}

	@Override
	public void onDestroy() {
		// Location is stopped here as well as in onPause, so it is off whichever way the activity
		// ends.
		mCommonBaiDuMap.stopLocation();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mCommonBaiDuMap.stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 登陆环信服务器
	 */
	public void login(String currentUsername, String currentPassword) {
		// Each guard dismisses the loading indicator, shows a toast and returns before the chat
		// call is made. A NullPointerException from the toast is only printed.
		if (!CommonUtils.isNetWorkConnected(this)) {
			dismissPostLoading();
			try {
				ShowMessage.showToast(this, "网络不可用");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			return;
		}
		if (TextUtils.isEmpty(currentUsername)) {
			dismissPostLoading();
			try {
				ShowMessage.showToast(this,
						getResources().getString(R.string.User_name_cannot_be_empty));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			dismissPostLoading();
			try {
				ShowMessage.showToast(this,
						getResources().getString(R.string.Password_cannot_be_empty));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return;
		}

		// Both callbacks act only while this flag is true.
		progressShow = true;
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						// The loading indicator is dismissed first, so it closes even if a later
						// step fails.
						dismissPostLoading();
						if (progressShow) {
							try {
								// 保存登录信息
								Utils.saveLoginInfo(LoginActivity.this);
								// 存储用户名密码
								ExitApplication.getInstance().setUserName(currentUsername);
							
								ExitApplication.getInstance().setPassword(currentPassword);
								/** 标记已经登陆成功 */
								Constant.isLogined = true;
								// Loading local groups and conversations is needed for the chat
								// session. Any exception here logs out of chat, shows a failure
								// toast and exits through Utils.exit on the UI thread, returning
								// before any routing.
								try {
									// 加载所有本地群和会话
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();
								} catch (NullPointerException e) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DemoHXSDKHelper.getInstance()
													.logout(true, null);

											ShowMessage
													.showToast(
															LoginActivity.this,
															getResources()
																	.getString(
																			R.string.login_failure_failed));
											Utils.exit(LoginActivity.this);
										}
									});
									return;
								} catch (Exception e) {
									e.printStackTrace();

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DemoHXSDKHelper.getInstance()
													.logout(true, null);

											ShowMessage
													.showToast(
															LoginActivity.this,
															getResources()
																	.getString(
																			R.string.login_failure_failed));
											Utils.exit(LoginActivity.this);

										}
									});
									return;
								}
								// 启动极光推送
								if (user_key != null && !"".equals(user_key))
									JPushInterface.setAlias(LoginActivity.this,
											user_key, null);

								// "mall" finishes without a broadcast. Every other tel value
								// finishes and then sends the refresh broadcast with flag=login.
								if(mTel.equals("mall")){
									setResult(RESULT_OK, new Intent().putExtra("isLogin", true));
									finish();
								} else {
									if (mTel.equals("cordova")) {
										setResult(
												RESULT_OK,
												new Intent().putExtra("result",
														"success").putExtra(
														"user_key", user_key));

									} else if (mTel.equals("community_index")) {
										setResult(
												RESULT_OK,
												new Intent().putExtra("id",
														community_index_id)
														.putExtra("position",
																community_index_position));
									} else if (!isFinishing()) {
										// MainActivity is only started if the activity is not
										// already finishing.
										IntentTools.getInstance().startAimActivity(
												LoginActivity.this, MainActivity.class);
									}
									finish();
									Intent intent = new Intent(
											"com.broadcast.index.refresh");
									intent.putExtra("flag", "login");
									sendBroadcast(intent);
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// The failure toast joins the localized text, the server message and the
						// error code, and is posted to the UI thread.
						dismissPostLoading();

						if (progressShow) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(LoginActivity.this,
											getString(R.string.Login_failed) + message + code,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
	}

	/**
	 * 初始化控件
	 */
	protected void initControl() {
		// 获取Intent放入的数据
		Intent intent = getIntent();
		try {
			// getStringExtra returns null when no "tel" extra was passed, so equals throws. The
			// catch below then sets mTel to "", and later equals calls on it are safe.
			mTel = intent.getStringExtra("tel");
			if (mTel.equals("community_index")) {

				community_index_id = intent.getStringExtra("id");
				community_index_position = intent.getIntExtra("position", 0);
			}
		} catch (NullPointerException e1) {
			// 未传入跳转标记时按普通登录处理
			if (mTel == null) {
				mTel = "";
			}
		}

		// 当前地理位置
		mCommonBaiDuMap = new CommonBaiDuMap(this);
		// The location helper is configured and its callback registered here. It is only started
		// at the end of initControl, after the views exist.
		mCommonBaiDuMap.initLocation("");
		mCommonBaiDuMap.initCallBack();

		mRegisterButton = (Button) findViewById(R.id.registerBtn);
		mRegisterButton.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("登录");
		// 初始化标题
		Utils.initTopTitle(this, mTextView);
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mUserNameEditText = (ClearEditText) findViewById(R.id.emailEdit);
		mPasswordEditText = (ClearEditText) findViewById(R.id.passwordEdit);
		mLoginButton = (Button) findViewById(R.id.loginBtn);
		mLoginButton.setOnClickListener(this);
		mForgetTextView = (ImageView) findViewById(R.id.forgetPas);
		mForgetTextView.setOnClickListener(this);

		// Any other non-empty tel value, such as a number passed by the caller, is prefilled as
		// the user name.
		if (!mTel.equals("") && !mTel.equals("mall")
				&& !mTel.equals("cordova") && !mTel.equals("community_index")) {

			mUserNameEditText.setText(mTel);
		}

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		mPreferenceService.getBoolean("isLogin", false);

		mCommonBaiDuMap.startLocation();
	}

	@Override
	public void location(AddressContentBean bean, String addressDetail) {
		// Stores the latest fix as strings; the next login request sends whatever values are here.
		longitude = bean.getLocationLng();
		latitude = bean.getLocationLat();
	}

	@Override
	public void failure() {
		// Clears the coordinates, so a request made after a failed fix sends empty values.
		longitude = "";
		latitude = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the same way as the back button. The event is still passed to the superclass
		// after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constant.isPush) {
				Constant.isBack = true;
				IntentTools.getInstance().startAimActivity(this,
						MainActivity.class);
				finish();
			} else {
				if (mTel.equals("mall")) {
					setResult(RESULT_OK,
							new Intent().putExtra("isLogin", false));
				} else if (mTel.equals("cordova")) {
					setResult(
							RESULT_OK,
							new Intent().putExtra("result", "cancel"));
				}

				finish();

			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void success(String result) {
		// Every successful reply is handled by initLogin.
		initLogin(result);
	}

	@Override
	public void failure(String result) {
		// The failure reply is parsed only for its message. A null bean or an empty message falls
		// back to the generic "登录失败" text.
		mLoginContentBean = FastJsonTools.getBean(result,
				LoginContentBean.class);

		dismissPostLoading();

		message = mLoginContentBean != null ? mLoginContentBean.getMessage() : "";

		if (message != null && !message.equals("")) {
			CustomDialogs.failDialog(this, "提示", message);
		} else {
			CustomDialogs.failDialog(this, "提示", "登录失败");
		}
	}

	/**
	 * Set to true in login before the chat call, and read by both callbacks.
	 */
	private boolean progressShow;

}
