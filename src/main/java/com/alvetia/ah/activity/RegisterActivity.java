/*
 * Runs the phone-number registration screen. Tapping the get-code button checks the number, starts
 * a 60-second countdown on the button and posts an SMS-code request. Tapping register validates
 * the fields and posts the signup. Both requests share one RequestData, and the `flag` field tells
 * the success/failure callbacks which request answered. An SMS receiver pulls a six-digit code out
 * of incoming messages and fills it in through the handler. A parsed signup reply writes login
 * state into two preference files and opens ChangePersonCenterActivity.
 */
package com.alvetia.ah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.SendVcodeContentBean;
import com.alvetia.ah.bean.WeiXiuBangRegisterContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.CountDownTimerUtils;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity implements
		CustomDialogs.MyDialog, RequestData.MyCallBack {
	/**
	 * Preference wrapper: each group of writes opens a named file first and ends with commit().
	 */
	private PreferenceService mPreferenceService = null;
	private EditText telphoneEdit, SMSCodeEdit, password1Edit, password2Edit;
	private Button registerButton, getCodeButton;
	private WeiXiuBangRegisterContentBean mRegisterContentBean = null;
	/**
	 * telphone is refreshed from the field on each get-code or register click; sure() and the
	 * saved MOBILE value reuse the last one read.
	 */
	private String telphone, SMSCode, password1, password2, IDS;
	/**
	 * getInt() hands out this value and then decrements it.
	 */
	private int mTime = 0;
	/**
	 * Cancelled by the handler whenever it is non-null.
	 */
	private Timer mTimer = null;
	private String mResult = null;
	private ImageView mCheckBox;
	/**
	 * Terms-accepted state: starts true, flips on each tap of the check image, and is read by
	 * hasAcceptTerms().
	 */
	private boolean isCheck = true;
	/**
	 * Last code taken from an SMS; message 4 copies it into the code field.
	 */
	private String mCode = "";
	private IntentFilter mFilter = null;

	private BroadcastReceiver mSmsReceiver = null;
	/**
	 * Matches exactly six digits not touching other digits: "code 123456." yields 123456, but
	 * "1234567" yields nothing because the look-behind and look-ahead reject any adjoining digit.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	private String[] mStr = { "生产企业", "经销商", "农机手", "合作社", "家庭农场", "种植户", "管理机构",
			"社会团体", "其他" };
	/**
	 * checkIDs() treats 0 as no identity chosen; the value is saved as Constant.TYPE on success.
	 */
	private int type = 0;
	private CustomProgress customProgress = null;
	private ScrollView mScrollView = null;
	private TextView mTextView = null;
	private Button mBackButton = null;
	private TextView mServiceTextView = null;
	/**
	 * 0 while the SMS-code request is outstanding, 1 after a register click; success() and
	 * failure() branch on whichever value was set last.
	 */
	private int flag = 0;
	/**
	 * True from requestData() until success() or failure() runs; doClickRegister() refuses to post
	 * while it is set.
	 */
	private boolean mCodePending = false;

	private RequestData mRequestData = null;
	private SendVcodeContentBean mContentBean;
	private CountDownTimerUtils mCountDownTimerUtils = null;

	/**
	 * Dispatches on msg.what: 0 parses mResult as a signup reply, 1 and 5 re-enable the code
	 * button, 3 reads the send-code bean, and 4 fills in the SMS code.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				customProgress.dismissDia();
				if (mResult != null && !mResult.equals("")) {
					mRegisterContentBean = FastJsonTools.getBean(mResult,
							WeiXiuBangRegisterContentBean.class);
					if (mRegisterContentBean != null) {
						// Defaults stay 0 and "" if a getter throws, so neither status branch
						// below runs.
						int code = 0;
						String userKey = "";
						try {
							code = mRegisterContentBean.getStatus();
							userKey = mRegisterContentBean.getUser_key();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Status 111111 saves the same login state as initRegister(); 100000
						// carries a server message.
						if (code == 111111) {
							ShowMessage.showToast(RegisterActivity.this, "注册成功");
							Constant.isLogined = true;
							mPreferenceService.open("prompt");
							mPreferenceService
									.putInt("registerCount", 1);
							mPreferenceService
									.putBoolean("isLogin", true);
							mPreferenceService.putBoolean("isRegistered", true);
							mPreferenceService.commit();
							Constant.logined = true;
							mPreferenceService.open("isLogin");
							mPreferenceService.putBoolean("isLogin",
									true);
							mPreferenceService.putString(Constant.USERNAME,
									mRegisterContentBean.getIm_username());
							mPreferenceService.putString(Constant.USERKEY,
									userKey);
							mPreferenceService
									.putString(Constant.MOBILE, telphone);
							mPreferenceService.putInt(Constant.TYPE, type);
							mPreferenceService.putString(Constant.CREATED,
									mRegisterContentBean.getCreated());
							mPreferenceService.commit();
							IntentTools.getInstance().startAimActivity(
									RegisterActivity.this,
									ChangePersonCenterActivity.class);
							finish();
						}  else if (code == 100000) {
							String message = mRegisterContentBean.getMessage();
							// Known server messages are matched by exact text and shown as
							// dialogs; any other text falls through to a long toast.
							if (message.equals("两次输入的密码不一致，请重新输入")) {
								CustomDialogs.failDialog(RegisterActivity.this,
										"提示", "两次输入的密码不一致");
							} else if (message.equals("该用户名已经被占用，请重新选择一个用户名")) {
								CustomDialogs.failDialog(RegisterActivity.this,
										"户名已被占用", "请重新选择用户名");
							} else if (message
									.equals("该手机号已经被使用，请使用其它的手机")) {
								CustomDialogs.failDialog(RegisterActivity.this,
										"手机号已被使用", "请使用其它的手机");
							} else if (message.equals("请您输入正确的手机号码")) {
								CustomDialogs.failDialog(RegisterActivity.this,
										"手机号格式有误", "请输入正确的手机号");
							} else if (message.equals("验证码错误")) {
								CustomDialogs.failDialog(RegisterActivity.this,
										"验证码格式有误", "验证码错误");
							} else {
								ShowMessage.showLongToast(
										RegisterActivity.this, message);
							}
						} 
					}
				}
				break;
			case 1:
				getCodeButton.setEnabled(true);
				getCodeButton.setText("重获验证码");
				if (mTimer != null)
					mTimer.cancel();

				break;
			case 3:
				int i = 0;
				int j = 0;
				i = mContentBean.getCode();
				j = mContentBean.getSendvcode();
				// Code 10 with sendvcode 41 only shows a dialog; with 42 it also disables the
				// button and cancels the timer.
				if (i == 10) {
					if (j == 41)
						CustomDialogs.failDialog(RegisterActivity.this, "提示",
								"120秒内不能重复发送");
					if (j == 42) {
						CustomDialogs.failDialog(RegisterActivity.this,
								"一天内只能发三次", "请致电客服帮您解决");
						getCodeButton.setEnabled(false);
						getCodeButton.setText("重获验证码");
						if (mTimer != null)
							mTimer.cancel();
					}

				} else if (i == 40) {
					mHandler.sendEmptyMessage(2);
				}
				break;

			case 4:
				// An empty or null code leaves the field as it is.
				if ((mCode == null) || ("".equals(mCode)))
					return;
				SMSCodeEdit.setText(mCode);
				break;

			case 5:
				customProgress.dismissDia();
				if (mTimer != null)
					mTimer.cancel();
				getCodeButton.setEnabled(true);
				getCodeButton.setText("重获验证码");
				ShowMessage.showToast(RegisterActivity.this, "网速不给力呀，请稍后再试");
				break;

			default:
				break;
			}
		}
	};

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initControl(), which looks up its views.
		setContentView(R.layout.fragment_registers);
		initStatistics("RegisterActivity");
		initControl();
	}

	private boolean checkTel(String telphone) {
		boolean isTel = true;
		// On an invalid number a dialog is shown and false is returned, so callers need only the
		// boolean.
		if (!Tools.isPhoneNumberValid(telphone)) {
			CustomDialogs.failDialog(RegisterActivity.this, "提示",
					"请输入正确的手机号");
			isTel = false;
		}
		return isTel;
	}

	private String patternCode(String patternContent) {
		// Returns the first six-digit match, or null for empty text or no match.
		String patternCode = null;
		if (!TextUtils.isEmpty(patternContent)) {
			Pattern pattern = Pattern.compile(patternCoder);
			Matcher matcher = pattern.matcher(patternContent);
			if (matcher.find()) {
				patternCode = matcher.group();
			}
		}
		return patternCode;
	}

	private boolean hasAcceptTerms() {
		if (!isCheck) {
			CustomDialogs.failDialog(RegisterActivity.this, "提示", "您需要接受注册协议才能注册");
			return false;
		}
		return true;
	}

	// 判断密码是否符合要求
	private boolean checkPassword(String password1) {
		// Only one message is shown: empty input gets a prompt, and a value rejected by
		// Tools.isPasswordValid gets the format rule.
		boolean isPassword = false;
		if (password1 == null || password1.equals("")) {
			ShowMessage.showToast(RegisterActivity.this, "请输入密码");
		} else if ((!Tools.isPasswordValid(password1))) {
			ShowMessage.showToast(RegisterActivity.this,
					"密码由6-16位数字或英文字母或下划线组成，不能输入其它特殊字符");
		} else
			isPassword = true;
		return isPassword;
	}

	// 再次输入密码，判断是否符合要求
	private boolean checkRepeatPassword(String password2) {
		// Checks only that the field is non-empty; both entries are sent to the server as password
		// and passwd.
		boolean isPassword2 = false;
		if (password2 == null || password2.equals("")) {
			ShowMessage.showToast(RegisterActivity.this, "请再次输入密码");
		} else
			isPassword2 = true;
		return isPassword2;
	}

	// 判断是否选择了身份
	private boolean checkIDs() {
		// Shows a toast and returns false while type is still 0.
		boolean isType = true;
		if (type == 0) {
			ShowMessage.showLongToast(RegisterActivity.this, "请选择身份");
			isType = false;
		}
		return isType;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.getCodeButton:
			telphone = telphoneEdit.getText().toString();
			if (checkTel(telphone)) {
				// 60000 ms with 1000 ms ticks gives 60 ticks. The countdown starts before the
				// request, and failure() cancels it when flag is 0.
				mCountDownTimerUtils = new CountDownTimerUtils(RegisterActivity.this, telphoneEdit, getCodeButton, 60000, 1000);
				mCountDownTimerUtils.start();
				requestData();
			}
			break;
		case R.id.registers_button:
			doClickRegister();
			break;

		case R.id.registers_yesCheck:
			// Swaps the check image to match the new state.
			if (isCheck == true) {
				isCheck = false;
				mCheckBox.setBackgroundResource(R.drawable.unchoose);
			} else if (isCheck == false) {
				isCheck = true;
				mCheckBox
						.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_popup_bg);
			}
			break;
		case R.id.serviceText:
			IntentTools.getInstance().startAimActivity(ServiceActivity.class,
					"register", this);
			break;
		}
	}

	private void doClickRegister() {
		if (mCodePending) {
			ShowMessage.showToast(RegisterActivity.this, "验证码发送中，请稍候");
			return;
		}

		telphone = telphoneEdit.getText().toString();
		SMSCode = SMSCodeEdit.getText().toString();
		password1 = password1Edit.getText().toString();
		password2 = password2Edit.getText().toString();

		// The checks short-circuit left to right, so only the first failing one shows its message.
		if (checkTel(telphone) && checkPassword(password1)
				&& checkRepeatPassword(password2)
				&& hasAcceptTerms()) {
			// Set before posting so that success() routes the reply to initRegister().
			flag = 1;

			if (mRequestData == null)
				mRequestData = new RequestData(this);
			mRequestData.setBasicUrl("https://my.farm-portal.example/");

			// The first setFlag argument is true here and false in requestData(); the other
			// request settings match.
			mRequestData.setFlag(true, true);
			mRequestData.setParameter(true);

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", telphone);
			params.put("code", SMSCode);
			params.put("password", password1);
			params.put("passwd", password2);
			mRequestData.postData("reg/signup/create", params);
		}
	}

	class ButtonTextFresh implements Runnable {
		private int iMsg;

		public ButtonTextFresh(int msg) {
			iMsg = msg;
		}

		public void run() {
			// Negative counts are clamped, so -2 shows as 0 on the button label.
			if (iMsg < 0) {
				iMsg = 0;
			}
			getCodeButton.setText(iMsg + "s后可重发");
		}
	}

	private int getInt() {
		// Post-decrement: with mTime 5 it returns 5 and leaves 4.
		return mTime--;
	}

	/*
	 * 获取短信验证码
	 */
	private void requestData() {
		// flag and mCodePending are set before posting so the callback sees this request as the
		// code request.
		flag = 0;
		mCodePending = true;
		if (mRequestData == null)
			mRequestData = new RequestData(this);
		// The RequestData is created lazily once and reused, with its settings reapplied before
		// each post.
		mRequestData.setBasicUrl("https://my.farm-portal.example/");

		mRequestData.setFlag(false, true);
		mRequestData.setParameter(true);

		mRequestData.setCode(false);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", "7");
		params.put("mobile", telphone);
		mRequestData.postData("reg/sms/code", params);
	}

	public void onDestroy() {
		super.onDestroy();
		// customProgress is created in initControl(), hence the null check before dismissing.
		if (customProgress != null) {
			customProgress.dismissDia();
		}
		isCheck = true;
		// Pairs with registerReceiver() in initControl(); skipping it would leak the receiver past
		// the activity.
		unregisterReceiver(mSmsReceiver);
	}

	public void onPause() {
		super.onPause();
		// Dismisses the progress dialog whenever the screen leaves the foreground.
		customProgress.dismissDia();
	}

	
	protected void initControl() {
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("注册");
		Utils.initTopTitle(this, mTextView);
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mScrollView = (ScrollView) findViewById(R.id.scrollView1);
		changeListViewScrollbar(mScrollView);
		customProgress = new CustomProgress(this);

		telphoneEdit = (EditText) findViewById(R.id.registers_telphone);
		SMSCodeEdit = (EditText) findViewById(R.id.registers_SMSCode);
		password1Edit = (EditText) findViewById(R.id.registers_password1);
		password2Edit = (EditText) findViewById(R.id.registers_passwrod2);
		registerButton = (Button) findViewById(R.id.registers_button);
		mCheckBox = (ImageView) findViewById(R.id.registers_yesCheck);
		mCheckBox.setOnClickListener(this);
		mServiceTextView = (TextView) findViewById(R.id.serviceText);
		mServiceTextView.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.getCodeButton);
		mPreferenceService = new PreferenceService(this);

		// Hints are built through Tools.setHintSize with size 13.
		telphoneEdit.setHint(Tools.setHintSize("请输入手机号", 13));
		SMSCodeEdit.setHint(Tools.setHintSize("请输入短信验证码", 13));
		password1Edit.setHint(Tools.setHintSize("请输入密码", 13));
		password2Edit.setHint(Tools.setHintSize("确认密码", 13));

		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		SMSCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mFilter = new IntentFilter();
		mFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Priority 2147483647 is Integer.MAX_VALUE, the highest value an IntentFilter accepts.
		mFilter.setPriority(2147483647);
		// 收到短信后自动提取6位验证码并填入
		mSmsReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Bundle mBundle = intent.getExtras();
				// Each PDU is parsed on its own, so the six digits must lie within one part; a
				// later match overwrites mCode.
				Object[] objs = (Object[]) mBundle.get("pdus");
				for (Object obj : objs) {

					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String sms_body = sms.getMessageBody();
					String number = sms.getOriginatingAddress();
					Log.d("logo", "from     " + number);

					// Messages with an empty sender address are skipped.
					if (!TextUtils.isEmpty(number)) {

						String code = patternCode(sms_body);
						if (!TextUtils.isEmpty(code)) {
							mCode = code;
							// The field is filled through the handler rather than directly from
							// the receiver.
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			}
		};
		registerReceiver(mSmsReceiver, mFilter);
	}

	public void success(String result) {
		// Logs only the length of the reply, then clears the pending mark before routing by flag.
		Log.e("=======> json", "length " + result.length());
		mCodePending = false;
		switch (flag) {
		case 1:
			initRegister(result);
			break;
		case 0:
			ShowMessage.showToast(RegisterActivity.this, "发送成功");
			break;
		}
	}

	@SuppressWarnings("deprecation")
	public void failure(String result) {
		Log.e("=======> json", result);
		mCodePending = false;
		String message = "";
		// This exact plain-text result counts as a network failure and is not parsed as JSON.
		if (result.equals("网速不给力")) {
			ShowMessage.showToast(RegisterActivity.this, "网速不给力");
		} else {
			ResultBean bean = FastJsonTools.getBean(result, ResultBean.class);

			// message stays "" when parsing yields null, which leads to the generic toast.
			if (bean != null)
				message = bean.getType();

			if (message.equals("mobile")) {
				ShowMessage.showToast(RegisterActivity.this, "请输入正确格式的手机号");
			} else if (message.equals("exists")) {
				// "exists" offers a dialog whose confirm runs sure().
				CustomDialogs.showNoticeDialog("当前手机号已注册，您可以直接登录", "登录",
						"取消", RegisterActivity.this);

			} else if (message.equals("invalid")) {
				ShowMessage.showToast(RegisterActivity.this, "验证码已失效请重新获取");
			} else if (message.equals("limit")) {
				ShowMessage.showToast(RegisterActivity.this, "每天最多发送三次验证码");
			} else if (message.equals("code") || message.equals("notMatch")) {
				ShowMessage.showToast(RegisterActivity.this, "请输入正确的验证码");
			} else {
				ShowMessage.showToast(RegisterActivity.this, "获取失败请联系工作人员");
			}
			// For a failed code request the countdown is cancelled and the button's focus, colour,
			// text, enabled state and listener are reset so the user can retry.
			if (flag == 0) {
				mCountDownTimerUtils.cancel();
				telphoneEdit.setFocusable(true);
				telphoneEdit.setFocusableInTouchMode(true);
				getCodeButton.setFocusable(true);
				getCodeButton.setFocusableInTouchMode(true);
				getCodeButton.setEnabled(true);
				getCodeButton.setTextColor(RegisterActivity.this.getResources().getColor(R.color.orange));
				getCodeButton.setText("获取验证码");
				getCodeButton.setOnClickListener(this);
				getCodeButton.setFocusable(true);
				getCodeButton.setFocusableInTouchMode(true);
			}
		}
	}

	/**
	 * 注册手机号
	 *
	 * @param result
	 */
	private void initRegister(String result) {
		// The status is not checked here: any non-empty body that parses to a bean goes down the
		// success path.
		if (result != null && !result.equals("")) {
			mRegisterContentBean = FastJsonTools.getBean(result,
					WeiXiuBangRegisterContentBean.class);
			if (mRegisterContentBean != null) {
				String usekey = "";
				try {
					usekey = mRegisterContentBean.getUser_key();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ShowMessage.showToast(RegisterActivity.this, "注册成功");
				Constant.isLogined = true;
				// The "prompt" file gets the registration marks, then the "isLogin" file gets the
				// account fields; each file is committed separately.
				mPreferenceService.open("prompt");
				mPreferenceService.putInt("registerCount", 1);
				mPreferenceService.putBoolean("isLogin", true);
				mPreferenceService.putBoolean("isRegistered", true);
				mPreferenceService.commit();
				Constant.logined = true;
				mPreferenceService.open("isLogin");
				mPreferenceService.putBoolean("isLogin", true);
				mPreferenceService.putString(Constant.USERNAME,
						mRegisterContentBean.getIm_username());
				mPreferenceService.putString(Constant.USERKEY, usekey);
				mPreferenceService.putString(Constant.MOBILE, telphone);
				mPreferenceService.putInt(Constant.TYPE, type);
				mPreferenceService.putString(Constant.CREATED,
						mRegisterContentBean.getCreated());
				mPreferenceService.commit();
				// This screen is finished after the personal-center screen starts, so back does
				// not return to it.
				IntentTools.getInstance().startAimActivity(RegisterActivity.this,
						ChangePersonCenterActivity.class);
				finish();
			}
		}
	}

	public void sure() {
		Intent intent = new Intent();
		// Passes the last phone number read as "tel" to LoginActivity; this screen stays open
		// beneath it.
		intent.putExtra("tel", this.telphone);
		intent.setClass(RegisterActivity.this, LoginActivity.class);
		RegisterActivity.this.startActivity(intent);
	}

	/**
	 * Declining the dialog takes no action and the user stays on this screen.
	 */
	public void cancel() {

	}
}
