/*
 * Lets the user write a verification message and send a friend request to the IM user passed in
 * the "flag" extra. initControl fills the message box with "我是" plus a name from the "isLogin"
 * preferences and puts the cursor at the end. Pressing send reads the text and calls addContact,
 * which rejects the user's own account and existing contacts. Otherwise it sends the request
 * through the chat SDK on a worker thread and closes the screen on success.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;

/**
 * 添加好友页面
 *
 */
public class ImVerificationActivity extends BaseActivity{
	private Button mSendButton = null ;
	private Button mBackButton = null ;
	private TextView mTextView = null ;
	private ClearEditText mVerificationEditText= null ;
	private PreferenceService mPreferenceService = null ;
	private String mNickName = "" ;
	private String mBangId = "" ;
	private String im_username = "" ;
	private String mLoginName = "" ;
	private String verification = "" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.im_activity_verification);
		
		initStatistics("ImVerificationActivity");
		initControl();
	}
	protected void initControl() {
		try {
			// Lowercased so it matches the lowercased lookups against the contact list and
			// blacklist. A missing extra throws inside this block, which is swallowed and leaves
			// the name as "".
			im_username = this.getIntent().getStringExtra("flag").toLowerCase() ;
			Log.e("+===>im_user_name = ", im_username);
		} catch (NullPointerException e) {
			
		}
		mPreferenceService= new PreferenceService(this) ;
		mPreferenceService.open("isLogin") ;
		mNickName = mPreferenceService.getString(Constant.USERNAME , "") ;
		mLoginName = mPreferenceService.getString(Constant.LOGINNAME , "");
		mBangId = mPreferenceService.getString(Constant.IM_BANGID, "") ;
		mSendButton = (Button) findViewById(R.id.sendButton);
		mBackButton = (Button)findViewById(R.id.backButton);
		mTextView = (TextView)findViewById(R.id.main_center_logo);
		mTextView.setText("朋友验证");
		Utils.initTopTitle(this, mTextView);
		mBackButton.setOnClickListener(this);
		mSendButton.setOnClickListener(this);
		mVerificationEditText = (ClearEditText)findViewById(R.id.verificationEdit);
		// The first non-empty value wins, in the order nickname, login name, bang id. For example,
		// an empty nickname and a login name "abc" give "我是abc". When all three are empty the box
		// stays blank.
		if(mNickName != null && !mNickName.equals("")){
			mVerificationEditText.setText("我是"+mNickName);
		}else{
			if(mLoginName != null && !mLoginName.equals("")){
				mVerificationEditText.setText("我是"+mLoginName);
			}else{
				if(mBangId != null && !mBangId.equals("")){
					mVerificationEditText.setText("我是"+mBangId);
				}
			}
		}
		// Moves the cursor after the prefilled text so the user can keep typing after it.
		CharSequence text = mVerificationEditText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			this.finish() ;
			break ;
		case R.id.sendButton:
			verification = mVerificationEditText.getText().toString();
			addContact(verification);
			break ;
		}
	}
	/**
	 * 添加contact
	 * @param verification
	 */
	public void addContact(final String verification){
		// Compares the app's current user name with the target exactly. If the current name is
		// null, the exception is printed and the request continues without this check.
		try {
			if(ExitApplication.getInstance().getUserName().equals(im_username)){
	            String str = getString(R.string.not_add_myself);
	            CustomDialogs.failDialog(this, "提示", str) ;
	            return;
	        }
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
        // An existing contact always stops here with a dialog: the blacklist wording when the name
        // is blacklisted, and the already-a-friend string otherwise. No request is sent in either
        // case.
        if(((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(im_username.toLowerCase())){
        	if(EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())){
        		CustomDialogs.failDialog(this, "提示", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可") ;
			}else{
				String strin = getString(R.string.This_user_is_already_your_friend);
	            CustomDialogs.failDialog(this, "提示", strin) ;
			}
            
            return;
        }
        
        // The SDK call runs off the UI thread, and results are posted back with runOnUiThread.
        // Success shows a toast and finishes the activity. Failure shows an error toast and keeps
        // the screen open with the typed text, so the user can send again.
        new Thread(new Runnable() {
        	public void run() {
				try {
					EMContactManager.getInstance().addContact(im_username, verification);
					runOnUiThread(new Runnable() {
						public void run() {
				        	String s1 = getResources().getString(R.string.send_successful);
							ShowMessage.showToast(ImVerificationActivity.this, s1);
							ImVerificationActivity.this.finish() ;
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							ShowMessage.showToast(ImVerificationActivity.this, s2+"网速不给力呀");
						}
					});
				}
			}
		}).start();
	
	}
	@Override
	public void back(View v) {
		this.finish() ;
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
