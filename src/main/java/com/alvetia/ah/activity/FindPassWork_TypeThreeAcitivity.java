/*
 * Lets the user set a new password after the SMS step, using the phone number and code passed in
 * as "tel" and "vcode". The confirm button checks that both entries are filled and equal, then
 * posts them with the phone number and code. A success reply shows a notice and opens the login
 * screen, and a failure reply shows a retry notice. A separate login method signs in to the chat
 * server through EMChatManager, saves the credentials and opens the main screen, with a
 * cancellable progress dialog gating its callbacks. CustomProgress is created during setup and
 * dismissed on pause, panel close and destroy.
 */
package com.alvetia.ah.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.alvetia.ah.bean.LoginContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码页面
 */
public class FindPassWork_TypeThreeAcitivity extends BaseActivity implements RequestData.MyCallBack {

	private LinearLayout mNewPasLayout = null;
	private LinearLayout mRepeatLayout = null;
	private Button mSureButton = null;
	private TextView mTishiTextView = null;
	private TextView mNewPasTextView = null;
	private TextView mRepeatPasTextView = null;
	private EditText mNewPasEditText = null;
	private EditText mRepeatPasEditText = null;

	private String mTel = "";
	private String mVcode = "";
	private String mNewPas = "";
	private String mRepeatPas = "";
	private LoginContentBean mLoginContentBean=null;
	String message="";
	String user_key = "";
	String user_name = "";
	String login_name = "";
	private boolean progressShow;
	private ProgressDialog pd = null;
	private CustomProgress customProgress=null;
	 private RequestData mRequestData=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass_typethree);
		initStatistics("FindPassWork_TypeThreeAcitivity");
		initView();
		initControl();
		setTitle("设置新密码");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sureButton:
			// Both entries are compared exactly as typed, with no trimming and no length check;
			// the 6–20 hint set in initControl is advice only.
			mNewPas = mNewPasEditText.getText().toString();
			mRepeatPas = mRepeatPasEditText.getText().toString();

			if (mNewPas.equals("")) {
				CustomDialogs.failDialog(this, "提示", "请输入您的新密码");
			} else if (mRepeatPas.equals("")) {
				CustomDialogs.failDialog(this, "提示", "请重复输入您的新密码");
			} else if (!mNewPas.equals(mRepeatPas)) {
				CustomDialogs.failDialog(this, "提示", "两次密码输入不一致");
			} else {
				requestData();
			}

			break;
		}

	}

	private void requestData() {
		getNetData();
	}
	
	private void doLogin(){

		ShowMessage.showToast(this, "找回密码成功，请重新登录");
		// Clears Constant.isPush and opens the login screen with an empty "tel" extra; this screen
		// is not finished, so it stays on the back stack.
		Constant.isPush = false;
		Intent intent = new Intent();
		intent.putExtra("tel", "");
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}
	
	private void getNetData(){
		
		// The RequestData is created on first use and reused for later submits.
		if(mRequestData==null){
			mRequestData=new RequestData(this);
		}
		mRequestData.setBasicUrl("http://my.agri-portal.example/");
		mRequestData.setCode(false);
		mRequestData.setParameter(true);
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Both entries are sent, as "password" and "passwd", together with the phone number, the
		// SMS code and type "6", the same type the SMS step used.
		params.put("password", mNewPas);
		params.put("passwd", mRepeatPas);
		params.put("mobile", mTel);
		params.put("code", mVcode);//验证码编码
		params.put("type", "6"); 
		mRequestData.postData("reg/find/update", params);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		// customProgress is set in initControl during onCreate, so this method and onPause depend
		// on that having run first.
		customProgress.dismissDia();
		super.onPanelClosed(featureId, menu);
	}

	@Override
	public void onPause() {
		super.onPause();
		customProgress.dismissDia();
	}

	protected void initControl() {
		// Both values come from the SMS step's intent, and an absent extra gives null.
		try {
			Intent intent = getIntent();
			mTel = intent.getStringExtra("tel");
			mVcode = intent.getStringExtra("vcode");
		} catch (NullPointerException e) {

		}
		
		customProgress=new CustomProgress(this);

		mNewPasLayout = (LinearLayout) findViewById(R.id.newPassLayout);
		mRepeatLayout = (LinearLayout) findViewById(R.id.repeatPassLayout);
		mSureButton = (Button) findViewById(R.id.sureButton);
		mTishiTextView = (TextView) findViewById(R.id.tishiText);
		mSureButton.setOnClickListener(this);

		// Both rows reuse a layout with the same child ids, so each label and field is looked up
		// inside its own row layout.
		mNewPasTextView = (TextView) mNewPasLayout.findViewById(R.id.nameText1);
		mRepeatPasTextView = (TextView) mRepeatLayout
				.findViewById(R.id.nameText1);

		mNewPasEditText = (EditText) mNewPasLayout.findViewById(R.id.editText);
		mNewPasEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Places the cursor at the end of any text already in each password field.
		Editable etable = mNewPasEditText.getText();
		Selection.setSelection(etable, etable.length());
		mRepeatPasEditText = (EditText) mRepeatLayout
				.findViewById(R.id.editText);
		mRepeatPasEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etable = mRepeatPasEditText.getText();
		Selection.setSelection(etable, etable.length());

		mTishiTextView.setText("建议用6-20个英文字母、数字或符号");
		mNewPasTextView.setText("    新密码:");
		mRepeatPasTextView.setText("确认密码:");
		mNewPasEditText.setHint(Tools.setHintSize("请输入新的密码", 13));
		mRepeatPasEditText.setHint(Tools.setHintSize("请重复输入密码", 13));
		mSureButton.setText("确认");
	}
	
	//登录代码
	public void login(String  currentUsername, String currentPassword) {
		// Stops with a toast if there is no network or if either argument is empty. Otherwise it
		// shows a progress dialog, and cancelling that dialog sets progressShow to false.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		progressShow = true;
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		// EMChatManager.login reports through the callback below, and both outcomes return early
		// once progressShow is false, so a cancelled dialog silences the result.
		System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				// On success the login is recorded, the username and password are saved in
				// ExitApplication, groups and conversations are loaded, and the main screen opens
				// before this one finishes.
				if (!progressShow) {
					return;
				}
				Utils.loginEvent(mLoginContentBean, true);	
				Utils.saveLoginInfo(FindPassWork_TypeThreeAcitivity.this);
				// 登陆成功，保存用户名密码
				ExitApplication.getInstance().setUserName(currentUsername);
				ExitApplication.getInstance().setPassword(currentPassword);
				Constant.isLogined = true;

				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					// If loading groups or conversations throws, the chat session is logged out
					// and the user stays here; the dialog and toast work runs through
					// runOnUiThread.
					e.printStackTrace();
					// 取好友或者群聊失败，不让进入主页面
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							DemoHXSDKHelper.getInstance().logout(true,null);
							Toast.makeText(FindPassWork_TypeThreeAcitivity.this, R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(Constant.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				if (!FindPassWork_TypeThreeAcitivity.this.isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				
				IntentTools.getInstance().startAimActivity(FindPassWork_TypeThreeAcitivity.this, MainActivity.class);
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				if (!progressShow) {
					return;
				}
				// The error toast adds the message and code it receives to the localized failure
				// text.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(FindPassWork_TypeThreeAcitivity.this, getString(R.string.Login_failed) + message + code,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(customProgress!=null){
			customProgress.dismissDia();
		}
	}

	@Override
	public void success(String json) {
		// Any success reply counts as done, without reading the JSON.
		doLogin();
	}

	@Override
	public void failure(String json) {
		ShowMessage.showToast(this, "设置新密码失败，请重试");
	}

}
