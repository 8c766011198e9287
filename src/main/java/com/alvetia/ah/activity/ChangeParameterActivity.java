/*
 * Edits one text value chosen by the "flag" extra: nickname, bang id, real name or group nickname.
 * The first three go to the profile endpoint with a token, timestamp and bn from Tools.getToken;
 * the group nickname goes to the group endpoint with the group id from the "distance" extra. tag
 * records which kind of request is in flight, so success knows which branch to run on the shared
 * RequestData callback. A profile success saves the typed value under the field's preference key
 * and returns it as "result". A group success stores the server's nickname through UserDao and
 * returns it as "nickname".
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.db.UserDao;
import com.alvetia.ah.bean.WeiXiuBangRegisterContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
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
import java.util.TimerTask;

/**
 * 修改昵称、帮帮号、群昵称和真实姓名
 */
public class ChangeParameterActivity extends BaseActivity implements
		View.OnClickListener, RequestData.MyCallBack {

	private EditText mParameterEditText = null;
	private TextView mParameterHintTextView = null;
	private Button mFinishButton = null;
	private TextView mTextView = null;
	private Button mBackButton = null;

	private String mFlag = "";
	private Intent mIntent = null;

	// 存放uri参数的变量
	private String timestamp = "";
	/**
	 * Filled by getParamters just before each profile request.
	 */
	private String token = "";
	private String bn = "";
	private String user_key = "";
	private PreferenceService mPreferenceService = null;
	private WeiXiuBangRegisterContentBean mRegisterContentBean = null;
	private Map<String, Object> mParams = null;
	private String mGroupId = "";
	private String mIm_username = "";
	private String text = "";

	private RequestData mRequestData = null;

	private int tag = 0;// 区分请求：0 个人资料修改，1 群昵称修改
	/**
	 * Set only in onClick for the three profile modes, then read again in submitPhoto and success
	 * to choose the parameter name and preference key.
	 */
	private String flag = "";// 区分帮帮号、昵称还是真实姓名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeparameter);
		initStatistics("ChangeParameterActivity");
		initControl();
	}

	/**
	 * 实现控件的初始化
	 */
	@SuppressLint("NewApi")
	protected void initControl() {
		// The catch covers only these reads; the mFlag.equals calls further down still need a
		// non-null flag.
		try {
			mIntent = getIntent();
			mFlag = mIntent.getStringExtra("flag");
			text = mIntent.getStringExtra("text");
			if (mFlag.equals("groupNickName")) {
				mGroupId = mIntent.getStringExtra("distance");
			}
		} catch (NullPointerException e) {
		}
		mPreferenceService = new PreferenceService(this);
		// Picks the "isLogin" preference set before the user key and chat username are read.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mIm_username = mPreferenceService.getString(Constant.IM_USERNAME, "");
		mParameterEditText = (EditText) findViewById(R.id.parameterEdit);
		// Asks for the soft keyboard on the Timer's thread after 998 ms.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mParameterEditText
						.getContext().getSystemService("input_method");
				inputManager.showSoftInput(mParameterEditText, 0);
			}

		}, 998);
		mParameterHintTextView = (TextView) findViewById(R.id.parameterHintText);
		mFinishButton = (Button) findViewById(R.id.allBang);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mBackButton = (Button) findViewById(R.id.backButton);

		mFinishButton.setVisibility(View.VISIBLE);
		mFinishButton.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mFinishButton.setText("保存");
		if (mFlag.equals("nick")) {
			// The text passed in is shown for editing; when it is empty, a size-13 hint is shown
			// instead.
			if (!"".equals(text) && text != null) {

				mParameterEditText.setText(text);
			} else {

				mParameterEditText.setHint(Tools.setHintSize("输入昵称", 13));
			}
			mParameterHintTextView.setText("好名字可以让你的朋友更容易记住你。");
			mTextView.setText("更改昵称");
		} else if (mFlag.equals("bang")) {
			if (!"".equals(text) && text != null) {

				mParameterEditText.setText(text);
			} else {

				mParameterEditText.setHint(Tools.setHintSize("输入帮帮号", 13));
			}
			mParameterHintTextView
					.setText("帮帮号：你的朋友可以通过帮帮号找到你，帮帮号只能修改一次，请慎重选择。支持6-20个字母、数字、下划线和减号，必须以字母开头。");
			mTextView.setText("更改帮帮号");
		} else if (mFlag.equals("groupNickName")) {
			// The group nickname always starts empty; the "text" extra is not used in this mode.
			mParameterEditText
					.setHint(Tools.setHintSize("输入昵称", 13));
			mTextView.setText("更改昵称");
		} else if (mFlag.equals("fullname")) {
			if (!"".equals(text) && text != null) {

				mParameterEditText.setText(text);
			} else {

				mParameterEditText
						.setHint(Tools.setHintSize("输入真实姓名", 13));
			}
			mTextView.setText("更改真实姓名");
		}
		Utils.initTopTitle(this, mTextView);
	}

	/**
	 * 实现uri参数的拼装
	 * 
	 * @param flag 字段
	 */
	@SuppressWarnings("rawtypes")
	private void getParamters(String flag) {
		Map paramsMap;
		// Only submitPhoto calls this, and it passes "submit", so the second key is the one used.
		if (flag.equals("posturl")) {
			paramsMap = Tools.getToken("YOUR_POST_TOKEN_KEY");
		} else {
			paramsMap = Tools.getToken("YOUR_LOGIN_TOKEN_KEY");
		}
		// The map from Tools.getToken must hold timestamp, token and bn, since each value is read
		// with toString.
		timestamp = paramsMap.get("timestamp").toString();
		token = paramsMap.get("token").toString();
		bn = paramsMap.get("bn").toString();
	}

	/**
	 * 实现监听
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.allBang:
			// Only an empty string is rejected; spaces pass as entered, with no trimming.
			String nickname = mParameterEditText.getText().toString();
			if (mFlag.equals("nick")) {
				if (nickname.equals("")) {
					CustomDialogs.failDialog(ChangeParameterActivity.this,
							"提示", "没有输入昵称，请填写");
					return;
				}
				// This value later picks both the request parameter name and the preference key
				// used in success.
				flag = "nickname";
				submitPhoto(nickname);
			} else if (mFlag.equals("bang")) {
				if (nickname.equals("")) {
					CustomDialogs.failDialog(ChangeParameterActivity.this,
							"提示", "没有输入帮帮号，请填写");
					return;
				}
				flag = "bangid";
				submitPhoto(nickname);
			} else if (mFlag.equals("groupNickName")) {
				if (nickname.equals("")) {
					CustomDialogs.failDialog(ChangeParameterActivity.this,
							"提示", "没有输入昵称，请填写");
					return;
				}
				submitNick(nickname);
			} else if (mFlag.equals("fullname")) {
				if (nickname.equals("")) {
					CustomDialogs.failDialog(ChangeParameterActivity.this,
							"提示", "没有输入真实姓名，请填写");
					return;
				}
				flag = "fullname";
				submitPhoto(nickname);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 实现请求
	 * 
	 * @param value 字段
	 */
	private void submitPhoto(String value) {
		// Tag 0 sends the success callback to the profile branch.
		tag = 0;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://my.farmtool.example/");
		mRequestData.setCode(false);
		getParamters("submit");
		mParams = new HashMap<String, Object>();
		if (flag.equals("bangid")) {
			mParams.put("bangid", value);
		} else if (flag.equals("nickname")) {
			mParams.put("nickname", value);
		} else if (flag.equals("fullname")) {
			mParams.put("fullname", value);
		}
		// The profile endpoint gets the signing values from getParamters along with the user key.
		mParams.put("bn", bn);
		mParams.put("timestamp", timestamp);
		mParams.put("token", token);
		mParams.put("user_key", user_key);
		mRequestData.postData("member/api/detail?terminal=21", mParams);
	}

	/**
	 * 实现群昵称修改请求
	 * 
	 * @param nickName 群昵称
	 */
	private void submitNick(String nickName) {
		// Tag 1 sends the success callback to the group branch; this request sends only the user
		// key, group id and nickname.
		tag = 1;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.farmtool.example/");
		mRequestData.setCode(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("im_group_id", mGroupId);
		mParams.put("nickname", nickName);
		mRequestData.postData("groups/setmynickname", mParams);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		// tag holds the type of the last request sent, because both kinds share one RequestData
		// and one callback.
		if (tag == 0) {
			String mResult = json;
			if (!mResult.equals("")) {
				mRegisterContentBean = FastJsonTools
						.getBean(mResult, WeiXiuBangRegisterContentBean.class);
				if (mRegisterContentBean != null) {
					ShowMessage.showToast(this, "修改成功");
					mPreferenceService.open("isLogin");
					// Saves the field's current text, which is the submitted value unless it was
					// edited while waiting.
					if (!mParameterEditText.getText().toString().equals("")) {

						// 如果是帮帮号修改
						if (flag.equals("bangid")) {
							mPreferenceService.putString(
									Constant.IM_BANGID,
									mParameterEditText.getText().toString());
						}
						// 如果是昵称保存
						else if (flag.equals("nickname")) {
							mPreferenceService.putString(Constant.USERNAME,
									mParameterEditText.getText().toString());
							new Thread() {
								@Override
								public void run() {
									mPreferenceService.open("isLogin");
									mPreferenceService.getInt(Constant.IM_STATUS, 0);
								};
							}.start();
						} else if (flag.equals("fullname")) {
							mPreferenceService.putString(Constant.FULLNAME,
									mParameterEditText.getText().toString());
						}
					}
					// Writes the puts above in one commit before the result is returned.
					mPreferenceService.commit();
					mIntent = new Intent();

					// The caller reads the new value from the "result" extra.
					mIntent.putExtra("result", mParameterEditText.getText()
							.toString().toString());
					setResult(Activity.RESULT_OK, mIntent);
					finish();
				}
			}
		} else {
			mRegisterContentBean = FastJsonTools
					.getBean(json, WeiXiuBangRegisterContentBean.class);
			if (mRegisterContentBean != null) {

				// The group branch uses my_nickname from the server, not the typed text, for both
				// the local UserDao update and the returned "nickname" extra.
				String myNickname = mRegisterContentBean.getMy_nickname();
				setResult(Activity.RESULT_OK, new Intent().putExtra(
						"nickname", myNickname));
				UserDao dao = new UserDao(this);
				dao.updateGroupNick(myNickname, mGroupId, mIm_username);
				setResult(Activity.RESULT_OK, new Intent().putExtra(
						"nickname", myNickname));
				finish();

			}
		}
	}

	@Override
	public void failure(String json) {
	}

}
