/*
 * Shows a deposit amount and, once the user ticks the payment checkbox and confirms, asks the
 * server for WeChat payment parameters for the current operation. The server's JSON reply arrives
 * in success and is parsed into a DdWeiXinPayBean. initData then turns it into a PayReq sent
 * through the shared IWXAPI. WeChat later returns to this activity through handleIntent in
 * onCreate or onNewIntent, which dispatches the result to onResp. A successful payment finishes
 * the activity with RESULT_OK.
 */
package com.alvetia.app.agricultural.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DdWeiXinPayBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,  RequestData.MyCallBack {
	
	public IWXAPI api;
	private String price = ""; // 价格
	private DdWeiXinPayBean mBean = null;
	private TextView tv_zheng;
	private Button bt_confirmPay;
	private CheckBox cb_choice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddoperation_paydepositact);
		
		// Created and registered before handleIntent, so a launch that carries a WeChat payment
		// result is dispatched to onResp right away.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		initView();
		setTitle("支付保证金");
		
		initWidget();
	}
	
	private int operation_id;// ID
	private PreferenceService mPreferenceService;// 用来获取偏好设置的参数信息
	private int identity;
	private String user_key;
	private void initWidget() {
		try {
			Intent intent = getIntent();
			price = intent.getStringExtra("deposit");
			operation_id = intent.getIntExtra("operation_id", 0);
		} catch (NullPointerException e1) {
			
		}
		
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		// Identity defaults to 1, which selects the driver endpoint in requestData.
		identity = mPreferenceService.getInt("dd_identity", 1);
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		tv_zheng = (TextView) findViewById(R.id.tv_zheng);
		bt_confirmPay = (Button) findViewById(R.id.bt_confirmPay);
		cb_choice = (CheckBox) findViewById(R.id.cb_choice);
		
		// 为价格添加
		if(price!=null&&!price.equals("")){
			// Prices without a dot are shown as plain text, without the currency sign.
			if(!price.contains(".")){
				tv_zheng.setText(price);
			}else{
				boolean containsString = containsString(price, ".");
				if(!containsString){
					tv_zheng.setText(price);
				}else{
					String s2 = "￥"+price ;  
					SpannableString ss = new SpannableString(s2);  
					
					// For a price such as "12.50", s02 is "50", so the last two characters of
					// "￥12.50" are drawn at 83% size; s02 has length 2 whenever the price has two
					// or more characters.
					String s02 = price.substring(price.length()-2, price.length());
					String s03 = price.substring(price.length()-1, price.length());
					
					if(s02.length()==2){
						ss.setSpan(new RelativeSizeSpan(0.83f), ss.length()-2, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						tv_zheng.setText(ss);
					}else if(s03.length()==1){
						ss.setSpan(new RelativeSizeSpan(0.83f), ss.length()-1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
						tv_zheng.setText(ss);
					}
				}
			}
		}else{
			tv_zheng.setText("");
		}
		
		// 为复选框添加事件
		cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				// Mirrors the checkbox into isChecked, which the confirm button reads before
				// sending the request.
				WXPayEntryActivity.this.isChecked = isChecked;
			}
		});
		
		// 为按钮添加点击事件
		bt_confirmPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isChecked){
					requestData();
				}else{
					ShowMessage.showToast(WXPayEntryActivity.this, "请选择支付方式");
				}
			}
		});
	}
	
	private boolean isChecked = false; // 判断是否获取微信支付
	
	private RequestData mRequestData = null;// 网络请求数据实体
	
	/**
	 * 请求网络数据
	 */
	protected void requestData() {
		// Created lazily once and reused for later confirmations; this activity receives its
		// callbacks through success and failure.
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		String url = null;
		switch (identity) {
		case 1:// 司机
			url = "dudriver/cofirm_pay_deposit.do";
			break;
		case 2:// 种植户
			url = "dugrower/cofirm_pay_deposit.do";
			break;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// operation_id comes from the launching Intent, 0 if absent, and is sent as a string.
		params.put("operation_id", operation_id+"");
		mRequestData.postData(url, params);
	}

	/**
	 * 获取服务端的调用微信，发送的数据
	 */
	private void initData() {
		try {
			// Fixed appId, partnerId and package value combine with the server-issued prepay id,
			// nonce, timestamp and signature; any exception here is shown as a toast.
			PayReq req = new PayReq();
			req.appId = "YOUR_WECHAT_APP_ID";
			req.partnerId = "YOUR_WECHAT_PARTNER_ID";
			req.prepayId = mBean.getPrepay_id();;
			req.nonceStr = mBean.getNoncestr();;
			req.timeStamp = mBean.getTimestamp();;
			req.packageValue = "Sign=WXPay";
			req.sign = mBean.getApp_sign();
			req.extData = "app data"; // optional
			Toast.makeText(WXPayEntryActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
			
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(WXPayEntryActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	private static boolean flag = false;
	public static boolean containsString(String str, String s) {
		// Clears the shared static flag before each check, then returns whether str contains s.
		flag = false;
		if(str.contains(s)) 
			flag = true;
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest launch, and handleIntent forwards the
		// returned payment result to onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Code 0 finishes with RESULT_OK; -1 and -2 only show a toast and keep the activity open;
		// other codes are ignored.
		switch (resp.errCode) {
		case 0:
			ShowMessage.showToast(this, "微信支付成功");
			setResult(RESULT_OK);
			finish();
			break;
		case -1:
			ShowMessage.showToast(this, "支付失败，请及时联系客服人员");
			break;
		case -2:
			ShowMessage.showToast(this, "用户取消支付");
			break;
		default:
			break;
		}
	}

	@Override
	public void success(String json) {
		mBean = FastJsonTools.getBean(json, DdWeiXinPayBean.class);
		// Payment starts only when the reply was parsed into a bean.
		if(mBean != null){
			initData();
		}
	}

	@Override
	public void failure(String json) {}
	
}
