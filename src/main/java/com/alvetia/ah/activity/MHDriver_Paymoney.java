/*
 * Shows a deposit screen for one repair job, sends the driver's pay-or-skip choice to the server,
 * then either opens the driver list or starts a WeChat payment. onCreate registers the WeChat API
 * and passes it the launching intent, so a payment result delivered to this activity reaches
 * onResp. A button click sets deposit_status and posts it through requestData. success parses the
 * reply into mBean and, unless the status is 10, initData builds a PayReq from that bean.
 * deposit_status is shared by the click handler and the reply handler, so each reply is read
 * against the last button pressed.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DdWeiXinPayBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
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

public class MHDriver_Paymoney extends BaseActivity implements View.OnClickListener,IWXAPIEventHandler,RequestData.MyCallBack{
	private PreferenceService mPreferenceService;
	private TextView tv_price1=null;//价格控件
	private Button bt_notkeepPay=null,bt_keepPay=null;
	private String exponse="",user_key="";
	/**
	 * Set by onClick to 10 for the back or decline buttons and 20 for pay; success reads it to
	 * choose its branch.
	 */
	private int repair_info_id=0,deposit_status=0;
	public IWXAPI api;
	private static boolean flag = false; // 查找字符串标记
	private DdWeiXinPayBean mBean = null;
	private RequestData mRequestData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_keepmoney);
		api=WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Handling the start intent here and the new intent in onNewIntent lets a WeChat result
		// that launches this activity call onResp or onReq.
		api.handleIntent(getIntent(), this);
		findView();
		initView();
		setTitle("保证金");
		setwight();
	}
	private void setwight() {
		bt_notkeepPay.setOnClickListener(this);
		bt_keepPay.setOnClickListener(this);
		
	}
	private void findView() {
		mPreferenceService=new PreferenceService(this);
		try {
			// Falls back to 0 when the extra is missing, and the try swallows any exception.
			repair_info_id=getIntent().getIntExtra("repair_info_id", 0);
		} catch (Exception e) {
		}
		mPreferenceService.open("isLogin");
		// The user key comes from the "isLogin" preference store and is empty if it was never
		// saved.
		user_key=mPreferenceService.getString(Constant.USERKEY, "");
		tv_price1=(TextView) findViewById(R.id.tv_price1);
		bt_notkeepPay=(Button) findViewById(R.id.bt_notkeepPay);
		bt_keepPay=(Button) findViewById(R.id.bt_keepPay);
		// The span below starts two characters before the end, so the layout's price text must be
		// at least two characters long.
		exponse=tv_price1.getText().toString().trim();
		SpannableString spanText=new SpannableString(exponse);
		// 缩小价格文字的最后两个字符
		spanText.setSpan(new RelativeSizeSpan(0.83f),spanText.length()-2, spanText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_price1.setText(spanText);
	}
	 /**
	  * Returns whether src contains dest and also leaves that result in the shared static flag; a
	  * null argument throws from String.contains.
	  */
	 public static boolean containsString(String src, String dest) {
         flag = false;
         if (src.contains(dest)) {
             flag = true;
         }
         return flag;
     }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Going back posts the same status as declining, so leaving the screen still reports a
		// choice.
		case R.id.backButton:
			deposit_status=10;
			requestData();
			break;
		case R.id.bt_notkeepPay:
			deposit_status=10;
			requestData();
			break;
		case R.id.bt_keepPay:
			deposit_status=20;
			requestData();
			break;
		}

	}
	protected void requestData() {
		// Created once on the first click and reused for later requests.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// Ints are sent as strings, for example "0" when no repair id was passed in.
		params.put("repair_info_id", repair_info_id + "");
		params.put("deposit_status", deposit_status + "");
		mRequestData.getData("wxb_driver/pay_deposit.do", params);
	}
	@Override
	public void onReq(BaseReq baseReq) {
		
	}
	/**
	 * Reads mBean, so it only runs after success has stored a parsed reply; any exception is shown
	 * in a toast instead of being thrown.
	 */
	private void initData(){
		try {
			PayReq req = new PayReq();
			req.appId = "YOUR_WECHAT_APP_ID";
			req.partnerId = "YOUR_WECHAT_PARTNER_ID";
			req.prepayId = mBean.getPrepay_id();
			req.nonceStr = mBean.getNoncestr();
			req.timeStamp = mBean.getTimestamp();
			req.packageValue = "Sign=WXPay";
			req.sign = mBean.getApp_sign();
			req.extData	= "app data"; // optional
			Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the launching
		// one.
		setIntent(intent);
		api.handleIntent(intent, this);
		
	}
	@Override
	public void onResp(BaseResp resp) {
		// Codes not listed here produce no message and no navigation.
		switch(resp.errCode){
		case 0: // 成功
			ShowMessage.showToast(this, "微信支付成功");
			//微信支付成功，我要接单页面
			IntentTools.getInstance().startAimActivity(this, MHDriverListAct.class);
			break;
		case -1: // 支付失败
			ShowMessage.showToast(this, "支付失败，请及时联系客服人员");
			// A failed payment reopens this screen class.
			IntentTools.getInstance().startAimActivity(this, MHDriver_Paymoney.class);
			break;
		case -2: // 用户取消
			ShowMessage.showToast(this, "用户取消支付");
			break;
		}
	}
	@Override
	public void success(String json) {
		 // An unparsable reply leaves mBean null, and nothing happens. A parsed reply with
		 // status 10 opens the driver list; otherwise it starts the pay request.
		 mBean=FastJsonTools.getBean(json, DdWeiXinPayBean.class);
		 if (mBean!=null) {
			 if (deposit_status==10) {
				 IntentTools.getInstance().startAimActivity(this, MHDriverListAct.class);
			} else {
				 initData();
			}
			
		}
	}
	@Override
	public void failure(String errString) {

	}
}
