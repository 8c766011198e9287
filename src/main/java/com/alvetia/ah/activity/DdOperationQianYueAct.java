/*
 * Lets the user pick a signing method for an operation, either offline signing (opt_type 30) or a
 * paid deposit (opt_type 20). onCreate reads the login key and identity from preferences, and the
 * state and operation id from the launching intent, then shows buttons to match that state. A
 * button click with the agreement box ticked stores opt_type and opens a confirm dialog. The
 * dialog's sure() posts the choice to an endpoint picked by identity. success() then branches on
 * the stored opt_type: it opens the WeChat pay screen with the deposit, or shows the server
 * message and finishes with RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DriverCofirmSigningBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.app.agricultural.wxapi.WXPayEntryActivity;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 签约
 *
 */
public class DdOperationQianYueAct extends BaseActivity implements CustomDialogs.MyDialog,
		RequestData.MyCallBack {

	private PreferenceService mPreferenceService;

	private CheckBox cbBox;
	private Button bt_xx, bt_bz;

	/**
	 * Sent to the server as a string, but passed to the payment screen as an int.
	 */
	private int operation_id = 0;
	private String user_key;

	private int qianyue_state;
	/**
	 * Set by the last button click before the dialog, and read again in success(), so it decides
	 * both the request and how the reply is handled.
	 */
	private int opt_type = 0;

	/**
	 * 1 selects the driver endpoint and 2 the grower endpoint; defaults to 1 when not stored.
	 */
	private int identity;
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_qianyue);
		initView();
		setTitle("签约");
		initWidget();
	}

	private void initWidget() {
		mPreferenceService = new PreferenceService(this);
		// The "isLogin" store must be opened before the key and identity reads below.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		identity = mPreferenceService.getInt("dd_identity", 1);

		TextView tv_xieyi = (TextView) findViewById(R.id.tv_xieyidetail);
		tv_xieyi.setOnClickListener(this);

		TextView tv_other = (TextView) findViewById(R.id.tv_other);
		tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_xieyi.getPaint().setAntiAlias(true);// 抗锯齿

		cbBox = (CheckBox) findViewById(R.id.cb_agree);
		bt_xx = (Button) findViewById(R.id.bt_xx);
		bt_xx.setOnClickListener(this);
		bt_bz = (Button) findViewById(R.id.bt_qianyue);
		bt_bz.setOnClickListener(this);
		try {
			Intent intent = getIntent();
			// A missing extra yields 0, so the screen then behaves as if the other party has not
			// chosen yet and shows both buttons.
			qianyue_state = intent.getIntExtra("state", 0);
			operation_id = intent.getIntExtra("operation_id", 0);
		} catch (NullPointerException e) {
		}
		// States not listed here change neither the hint text nor button visibility.
		switch (qianyue_state) {
		case 0: // 对方还未操作
			tv_other.setText("对方还没选择签约方式，请和对方协商，选择合适的签约方式");
			bt_xx.setVisibility(View.VISIBLE);
			bt_bz.setVisibility(View.VISIBLE);
			break;
		case 20: // 对方同意交保证金

			tv_other.setText("对方选择了保证金签约");
			bt_bz.setVisibility(View.VISIBLE);
			break;
		case 30: // 对方同意线下签约
			tv_other.setText("对方选择了线下签约");
			bt_xx.setVisibility(View.VISIBLE);
			break;
		case 50: // 已经交纳保证金
			bt_bz.setVisibility(View.VISIBLE);
			bt_bz.setText("保证金已支付");
			break;
		case 94: // 签约过期
			bt_bz.setVisibility(View.VISIBLE);
			bt_bz.setText("签约状态已过期");
			break;
		}
	}

	/**
	 * 是否同意签约接口
	 * */
	private void confirmSigning() {
		// Created on first confirm and reused on later confirms; this activity receives the
		// callbacks.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}

		String confirm_url = null;
		switch (identity) {
		case 1:
			confirm_url = "dudriver/cofirm_signing.do";
			break;
		case 2:
			confirm_url = "dugrower/confirm_signing.do";
			break;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// operation_id goes as a string while opt_type goes as an Integer.
		params.put("operation_id", operation_id + "");
		params.put("opt_type", opt_type);

		mRequestData.postData(confirm_url, params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_xieyidetail:
			IntentTools.getInstance().startAimActivity(ServiceActivity.class,
					"qy", this);
			break;
		case R.id.bt_xx:
			// The pressed button is restyled as selected even when the agreement box is unticked.
			bt_xx.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal);
			bt_bz.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal_night);
			bt_bz.setTextColor(getResources().getColor(R.color.orange));
			bt_xx.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));

			// Only a ticked agreement box lets the choice go on to the confirm dialog.
			if (cbBox.isChecked()) {
				opt_type = 30;
				CustomDialogs.showNoticeDialog("选择后将无法修改其他方式",
						"确定", "取消", this);
			} else {
				ShowMessage.showToast(DdOperationQianYueAct.this, "请阅读并同意协议");
			}
			break;
		case R.id.bt_qianyue:
			bt_bz.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal);
			bt_xx.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal_night);
			bt_xx.setTextColor(getResources().getColor(R.color.orange));
			bt_bz.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
			if (cbBox.isChecked()) {
				opt_type = 20;
				CustomDialogs.showNoticeDialog("选择后将无法修改其他方式",
						"确定", "取消", this);
			} else {
				ShowMessage.showToast(DdOperationQianYueAct.this, "请阅读并同意协议");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void sure() {
		// Runs only after the user confirms the dialog, so the request uses the opt_type set by
		// that click.
		confirmSigning();
	}

	@Override
	public void cancel() {

	}

	@Override
	public void success(String json) {
		DriverCofirmSigningBean signingBean = FastJsonTools.getBean(json,
				DriverCofirmSigningBean.class);

		if (null != signingBean) {
			// For example, after a deposit click opt_type is 20, so the reply's deposit amount is
			// sent on to payment.
			switch (this.opt_type) {
			case 20: // 同意签约; 支付保证金
				String deposit = signingBean.getDeposit();

				// A null or empty deposit stops the flow with a toast, and the screen stays open.
				if (deposit != null && !deposit.equals("")) {
					Intent intent = new Intent(this, WXPayEntryActivity.class);
					intent.putExtra("deposit", deposit);
					intent.putExtra("operation_id", operation_id);
					// Request code 3; this activity finishes straight after starting payment.
					startActivityForResult(intent, 3);
					this.finish();
				} else {
					ShowMessage.showToast(this, "签约价钱不能为空");
				}

				break;
			case 30: // 线下交易
				ShowMessage.showToast(this, signingBean.getMsg());
				// Tells the caller that offline signing was accepted.
				this.setResult(RESULT_OK);
				this.finish();
				break;

			}
		}
	}

	/**
	 * Failed requests leave the screen and opt_type unchanged, so the user can choose again.
	 */
	@Override
	public void failure(String json) {

	}

}
