/*
 * Lets a logged-in user change their password: three labelled password rows are built from one
 * shared row layout, and the confirm button checks the inputs locally before posting the old, new
 * and repeated password with the stored user key. The JSON reply comes back to success, which maps
 * a numeric code either to a toast and closing the screen or to an error dialog. initControl must
 * run before any click, since it binds the fields that onClick reads and loads user_key.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.ChangePassContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements RequestData.MyCallBack{
	
	private LinearLayout mNewPasLinearLayout = null;
	private LinearLayout mOldPasLinearLayout = null;
	private LinearLayout mRepeatPasLinearLayout = null;
	
	private Button mSureButton = null;
	private Button mBackButton = null;
	
	private TextView mOldPasTextView = null;
	private ClearEditText mOldPasEditTextView = null;
	private TextView mNewPasTextView = null;
	private ClearEditText mNewPasEditTextView = null;
	private TextView mRepeatTextView = null;
	private ClearEditText mRepeatEditTextView = null;
	
	private String mNewPas = "";
	private String mOldPas = "";
	private String mRepeatNewPas = "";
	
	/**
	 * Session key read from the "isLogin" preferences in initControl; it stays empty if none is
	 * stored, and is sent as is.
	 */
	private String user_key = "";
	
	private PreferenceService mPreferenceService = null;
	
	private ChangePassContentBean mBean = null;
	
	/**
	 * Rebuilt on every postData call, so values from an earlier attempt do not carry over.
	 */
	private Map<String,Object> mParams = null;
	
	private RequestData mRequestData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pas);
		
		initStatistics("ChangePasswordActivity");//添加页面统计
		
		// initView and setTitle come from BaseActivity; initControl runs after them to bind the
		// fields and listeners.
		initView();
		
		setTitle("修改密码");
		
		initControl();
		
	}

	/***
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sureButton: //确定修改密码
			
			// The fields are copied into members here so that postData sends exactly the values
			// that passed these checks.
			mOldPas = mOldPasEditTextView.getText().toString();
			mNewPas = mNewPasEditTextView.getText().toString();
			mRepeatNewPas = mRepeatEditTextView.getText().toString();
			// Checks run in order and stop at the first failure: an empty field gets a toast and a
			// shake, and mismatched new passwords get a dialog. For example, old "a", new "b" and
			// repeat "c" show the mismatch dialog and send nothing.
			if (mOldPas.equals("")){
				ShowMessage.showToast(this, "请输入原密码");
				mOldPasEditTextView.setShakeAnimation();
			}
			else if (mNewPas.equals("")){
				ShowMessage.showToast(this, "请输入新密码");
				mNewPasEditTextView.setShakeAnimation();
			}
			else if (mRepeatNewPas.equals("")){
				ShowMessage.showToast(this, "请再次输入新密码");
				mRepeatEditTextView.setShakeAnimation();
			}
			else if (!mNewPas.equals(mRepeatNewPas)){
				CustomDialogs.failDialog(this, "提示", "两次输入不一致");
				return;
			}
			else {
				postData();
			}
			
			break;
		case R.id.backButton: //返回按钮
			
			finish();
			
			break;

		default:
			break;
		}
	}
	
	/****
	 *  上传密码数据 
	 */
	private void postData(){
		// The RequestData is created once and reused, but its base URL and flags are set again
		// before each post.
		if (mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.farm-tools.example/");
		mRequestData.setHasSuccessState(false);
		mRequestData.setCode(false);
		
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("oldpassword", mOldPas);
		mParams.put("password", mNewPas);
		mParams.put("passwordagain", mRepeatNewPas);
		
		mRequestData.postData("user/changepwd", mParams);
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/***
	 * 初始化控件
	 */
	protected void initControl() {
		// The three rows share one child layout, so each label and edit field is looked up inside
		// its own row, because the ids nameText1 and editText repeat across rows.
		mNewPasLinearLayout = (LinearLayout)findViewById(R.id.newPasLinear);
		mOldPasLinearLayout = (LinearLayout)findViewById(R.id.oldPasLinear);
		mRepeatPasLinearLayout = (LinearLayout)findViewById(R.id.repeatPasLinear);
		
		mSureButton = (Button)findViewById(R.id.sureButton);
		mBackButton = (Button)findViewById(R.id.backButton);
		
		// Opens the "isLogin" preferences store, then reads the user key with an empty string as
		// the default.
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		
		mOldPasTextView = (TextView)mOldPasLinearLayout.findViewById(R.id.nameText1);
		mOldPasTextView.setText("原密码:");
		mOldPasEditTextView = (ClearEditText)mOldPasLinearLayout.findViewById(R.id.editText);
		mOldPasEditTextView.setInputType(0x00000081);
		// Moves the cursor to the end of whatever text the field holds; the same step repeats for
		// the other two fields.
		Editable etable = mOldPasEditTextView.getText();
		Selection.setSelection(etable, etable.length());
		mOldPasEditTextView.setHint(Tools.setHintSize("请输入原密码", 13));
		
		mNewPasTextView = (TextView)mNewPasLinearLayout.findViewById(R.id.nameText1);
		mNewPasTextView.setText("新密码:");
		mNewPasEditTextView = (ClearEditText)mNewPasLinearLayout.findViewById(R.id.editText);
		mNewPasEditTextView.setHint(Tools.setHintSize("请输入新密码", 13));
		mNewPasEditTextView.setInputType(0x00000081);
		etable = mNewPasEditTextView.getText();
		Selection.setSelection(etable, etable.length());
		
		mRepeatTextView = (TextView)mRepeatPasLinearLayout.findViewById(R.id.nameText1);
		mRepeatTextView.setText("确认密码:");
		mRepeatEditTextView = (ClearEditText)mRepeatPasLinearLayout.findViewById(R.id.editText);
		mRepeatEditTextView.setHint(Tools.setHintSize("请重新输入新密码", 13));
		mRepeatEditTextView.setInputType(0x00000081);
		etable = mRepeatEditTextView.getText();
		Selection.setSelection(etable, etable.length());
		
		mSureButton.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		try {
			// The reply is parsed into a bean whose code picks the outcome: 10 shows a success
			// toast and closes the screen; 40, 45, 47 and 49 show a failure dialog with a specific
			// message; any other code does nothing visible.
			mBean = FastJsonTools.getBean(json, ChangePassContentBean.class);
			
			if (mBean != null){
				int code = mBean.getCode();
				switch (code) {
				case 10:
					ShowMessage.showLongToast(this, "修改成功");
					finish();
					break;
					
				case 40:
					CustomDialogs.failDialog(this, "提示", "修改失败" );
					break;
					
				case 45:
					CustomDialogs.failDialog(this, "修改失败", "两次输入的密码不一致");
					break;
					
				case 47:
					CustomDialogs.failDialog(this, "修改失败", "您还未注册农机帮用户");
					break;
					
				case 49:
					CustomDialogs.failDialog(this, "修改失败", "原密码输入有误");
					break;

				default:
					break;
				}
				
			}
			else {
				// A reply that does not parse to a bean and a NullPointerException raised while
				// handling the reply both end in the same generic failure dialog.
				CustomDialogs.failDialog(this, "提示", "修改密码失败");
			}
		} catch (NullPointerException e) {
			CustomDialogs.failDialog(this, "提示", "修改密码失败");
		}
	}

	@Override
	public void failure(String json) {
	}

}
