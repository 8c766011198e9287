/*
 * Runs the SMS-verification step of password recovery for a phone number passed in by the previous
 * screen. Tapping the get button starts a 60-second countdown on a Timer and posts a send-code
 * request. Tapping next posts the typed code for verification. Both requests share one RequestData
 * whose replies arrive in success or failure, and the int flag set just before each request
 * decides which reply it is. An SMS receiver registered at setup pulls a six-digit code from
 * incoming messages and hands it to mHandler, which writes it into the input box.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.SendVcodeContentBean;
import com.alvetia.ah.bean.VCodeContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证页面
 */
@SuppressLint("HandlerLeak")
public class FindPassWord_TypeTwoActivity extends BaseActivity implements RequestData.MyCallBack {

	private int verify;
	private TextView mTiShiTextView = null;
	private EditText mEditText = null;
	private Button mGetButton = null;
	private Button mNextTypeButton = null;

	private String mTel = "";
	// 验证码
	private String mVcode = "";
	private int mTime = 0;
	private Timer mTimer = null;
	private SendVcodeContentBean mContentBean = null;
	private VCodeContentBean mVCodeContentBean=null;

	// 验证码广播接收器
	private BroadcastReceiver mSmsReceiver = null;
	// 广播的过滤器
	private IntentFilter mFilter = null;
	
	private String mStrContent="";
	/**
	 * Matches exactly six consecutive digits that do not touch another digit, so "code 123456."
	 * yields "123456" while "1234567" yields nothing.
	 */
	private String patternCoder="(?<!\\d)\\d{6}(?!\\d)";
	private boolean isNext=false;
	/**
	 * Holds 0 while a send-code request is the latest and 1 while a verify request is; success and
	 * failure read it to tell the two replies apart, so it must be set before each postData.
	 */
	private int flag= 0;
	
	
	private RequestData mRequestData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass_typetwo);
		initStatistics("FindPassWord_TypeTwoActivity");
		initView();
		initControl();
		setTitle("验证手机");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getButton:
			// Ticks run every 1000 ms on the Timer thread. getInt returns the value before
			// decrementing, so the label shows 60, 59 … 0, and the tick that reads 0 sends message
			// 1, which re-enables the button and cancels the timer.
			mTime=60;
			mGetButton.setEnabled(false);
			mTimer = new Timer(); 
			mTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					int i = getInt();
					// Views may only be changed on the UI thread, so the label update is posted to
					// mHandler, which was created there.
					mHandler.post(new ButtonTextFresh(i));
					if (i == 0) {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				}
			}, 1, 1000);
			
			isNext=false;
			sendCode();
			break;
		case R.id.nextTypeButton:
			isNext=true;
			// An empty box stops here with a dialog; any other text is sent for verification
			// without checking that it has six digits.
			if (mEditText.getText().toString().equals("")) {
				CustomDialogs.failDialog(this, "提示", "请输入短信验证码");
			} else {
				mVcode = mEditText.getText().toString();
				check();	
			}
			break;
		}

	}

	

	/**
	 * Runs on the UI thread. Message 1 ends the countdown, and message 4 copies the code taken
	 * from an SMS into the input box, ignoring an empty one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mGetButton.setEnabled(true);
				mGetButton.setText("重获验证码");
				mTimer.cancel();
				break;
			case 4:
				if(mStrContent!=null&&!"".equals(mStrContent)){
					mEditText.setText(mStrContent);
				}

				break;

			default:
				break;
			}
		};
	};

	class ButtonTextFresh implements Runnable {
		private int iMsg;

		public ButtonTextFresh(int iMsg) {
			this.iMsg = iMsg;
		}

		public void run() {
			mGetButton.setText(iMsg + "s后可重发");
		}
	}

	/**
	 * This is a post-decrement: it returns the current count and then lowers it, so 60 is returned
	 * while mTime becomes 59.
	 */
	private int getInt() {
		return mTime--;
	}

	// 发送验证码
	private void sendCode() {
		flag=0;
		if(mRequestData==null){
			mRequestData=new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("https://my.agri-portal.example/");
		mRequestData.setFlag(false, true);
		mRequestData.setCode(false);
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("type", "6");
		params.put("mobile", mTel);
		mRequestData.postData("reg/sms/code", params);
	}
	
	//校验验证码是否正确
	private void check(){
		// Marks the pending reply as a verify reply; on success, success() opens the new-password
		// screen with the code and phone number.
		flag=1;
		if(mRequestData==null){
			mRequestData=new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("https://my.agri-portal.example/");
		mRequestData.setFlag(true, true);
		mRequestData.setCode(false);
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("type", "6");
		params.put("mobile", mTel);
		params.put("code", mVcode);//验证码编码
		mRequestData.postData("reg/sms/verifyCode", params);
		
	}

	// 进行正则的匹配，将短信内容中的数字匹配出来
	private String patternCode(String patternContent) {
		// Returns the first standalone six-digit run in the text, or null when the text is empty
		// or holds none.
		String patterning = null;
		if (!TextUtils.isEmpty(patternContent)) {
			Pattern pattern = Pattern.compile(patternCoder);
			Matcher matcher = pattern.matcher(patternContent);
			if (matcher.find()) {
				patterning = matcher.group();
			}
		}
		return patterning;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void initControl() {
		try {
			mTel = getIntent().getStringExtra("flag");
		} catch (NullPointerException e) {

		}

		// Requires the "flag" extra to hold at least 11 characters; for "13812345678" the hint
		// shows "138****5678". A missing extra leaves mTel null, and this call throws.
		String startTel = mTel.substring(0, 3);
		String endTel = mTel.substring(7, 11);
		mTiShiTextView = (TextView) findViewById(R.id.tishiText);
		mEditText = (EditText) findViewById(R.id.editText);
		mGetButton = (Button) findViewById(R.id.getButton);
		mNextTypeButton = (Button) findViewById(R.id.nextTypeButton);

		mTiShiTextView.setText("点击获取验证码,验证短信将发送至" + startTel + "****"
				+ endTel);
		mNextTypeButton.setText("下一步,验证手机号码");
		mNextTypeButton.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		mNextTypeButton.setOnClickListener(this);
		mGetButton.setOnClickListener(this);

		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The next button gets the active background only while the trimmed input is
				// exactly six characters; it stays clickable either way.
				if (mEditText.getText().toString().trim().length() == 6) {
					mNextTypeButton.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_fullview_off);
				}else {
					mNextTypeButton.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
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

		mFilter = new IntentFilter();
		// 设置action属性为收取短信的广播Action
		mFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// 设置广播优先级级别为最高级别MAX_VALUE
		mFilter.setPriority(Integer.MAX_VALUE);
		// 实例化BroadcastReceiver子类 &注册IntentFilter
		mSmsReceiver = new BroadcastReceiver() {
			// Each PDU in the "pdus" extra is parsed into a message. A body from a non-empty
			// sender is scanned with patternCode, and a found code is stored in mStrContent and
			// handed to the UI thread as message 4.
			@Override
			public void onReceive(Context context, Intent intent) {
				// 获得收取到的短信内容
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objs) {
					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String message = sms.getMessageBody();
					String from = sms.getOriginatingAddress();
					Log.d("logo", "from     " + from);

					if (!TextUtils.isEmpty(from)) {
						String code = patternCode(message);
						if (!TextUtils.isEmpty(code)) {
							mStrContent = code;
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			}
		};
		registerReceiver(mSmsReceiver, mFilter);
	}

	@Override
	public void success(String json) {
		Log.e("=======> json", json);
		
		// A flag of 1 means the code was accepted. The code is read again from the box and passed
		// on with the phone number to the new-password screen, and this screen is not finished.
		if(flag == 1){
			mVcode = mEditText.getText().toString();
			Intent intent=new Intent();
			intent.putExtra("flag", "");
			intent.putExtra("vcode", mVcode);
			intent.putExtra("tel", mTel);
			intent.setClass(this, FindPassWork_TypeThreeAcitivity.class);
			startActivity(intent);
		}else{
			ShowMessage.showToast(this, "发送成功");
		}
		
		
	}

	@Override
	public void failure(String json) {
		Log.e("=======> json", json);
		// A rejected code is parsed as VCodeContentBean, and its message is shown as it stands, if
		// there is one.
		if(flag == 1){
			VCodeContentBean mVCodeContentBean=FastJsonTools.getBean(json, VCodeContentBean.class);
			String str=mVCodeContentBean.getMessage();
			
			if(str != null){
				ShowMessage.showToast(this, str);
			}

		}else{
			String type = "";
			if(json.equals("网速不给力")){
				ShowMessage.showToast(this, "网速不给力");
			}else {
				
				// Any other text is parsed as ResultBean, and its type picks a toast; unparsable
				// text or a missing type leaves type empty.
				ResultBean resultBean = FastJsonTools.getBean(json, ResultBean.class);
				if(resultBean != null && resultBean.getType() != null){
					type = resultBean.getType();
				}
				
				if(type.equals("mobile")){
					ShowMessage.showToast(this, "请输入正确格式的手机号");
				}else if (type.equals("exists")) {
				
				}else if(type.equals("invalid")){
					ShowMessage.showToast(this, "验证码已失效请重新获取");
				}else if(type.equals("limit")){
					ShowMessage.showToast(this, "每天最多发送三次验证码");
				}else if(type.equals("nonExists")){
					ShowMessage.showToast(this, "用户不存在");
				}
				
				// This check runs on its own after the chain above, so one of its two toasts
				// always shows as well; for example, "nonExists" produces two toasts.
				if(type.equals("nonExists") || type.equals("user_key")){
					ShowMessage.showToast(this, "当前登录用户不存在，请联系工作人员");
				}else{
					ShowMessage.showToast(this, "获取失败请联系工作人员");
				}
				
				// Only flag 0 reaches this path, so a failed send stops the countdown and lets the
				// user ask for a new code at once.
				if(flag==0){
					mTimer.cancel();
					mGetButton.setEnabled(true);
					mGetButton.setText("重获验证码");
				}
				
				
			}
		}

	}

}
