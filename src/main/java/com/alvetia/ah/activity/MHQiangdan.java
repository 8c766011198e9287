/*
 * Lists repair orders that a garage can bid on and sends the user's action on one order back to
 * the server. requestData fetches the list, and the adapter is handed mHandler so it can post
 * messages that repostData turns into a compete request. Both requests answer through the same
 * success callback. The isPost flag, set before each request, decides how the reply is parsed.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHQiangdanadapter;
import com.alvetia.ah.bean.MHRepairlistactdetailsr_bean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_bean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_commentbean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MHQiangdan extends BaseActivity implements View.OnClickListener,
			AdapterView.OnItemClickListener, RequestData.MyCallBack {

	private SingleLayoutListView mListView = null;
	private MHRepairlistactdetailsr_bean mResult2 = null;
	private String user_key = "";
	private PreferenceService mPreference = null;
	private MH_Driver_Repairlist_bean mResult = null;
	private int repair_info_id = 0;
	private int compete_operation = 0;
	private ImageButton wifiLogo = null;
	private ArrayList<MH_Driver_Repairlist_commentbean> mhOrderYesContentBeen = null;
	private MHQiangdanadapter mAdapter=null;
	private RequestData mRequestData = null;
	/**
	 * True while the last request sent was the compete post, and false for the list fetch.
	 */
	private boolean isPost = false;
	/**
	 * Messages come from the adapter built in success. arg2 carries the order id, and what selects
	 * the operation code that is sent: 1 gives 110 and 2 gives 40. Other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				repair_info_id = msg.arg2;
				compete_operation = 110;
				repostData();
				break;
			case 2:
				repair_info_id = msg.arg2;
				compete_operation = 40;
				repostData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_ourlistview);
		findview();
		setweight();
		initView();
		setTitle("抢单");
		requestData();
	}

	private void findview() {
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		/** 设置ListViewDivider为null，去掉listview的分割线 */
		mListView.setDivider(null);
		wifiLogo = (ImageButton) findViewById(R.id.wifiLogo);
	}

	private void setweight() {

	}

	private void requestData() {
		isPost = false;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		mRequestData.getData("wxb_garage/competed_list.do", params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void repostData() {
		isPost = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(false);
		Map<String, Object> params = new HashMap<String, Object>();
		if (!user_key.equals("")) {
			params.put("user_key", user_key);
		}
		params.put("repair_info_id", repair_info_id);
		params.put("compete_operation", compete_operation);
		mRequestData.postData("wxb_garage/repair_compete.do", params);
	}

	@Override
	public void success(String json) {
		// A reply to a post only shows its message; the list stays as it is displayed.
		if (isPost) {
			mResult2 = FastJsonTools.getBean(json,
					MHRepairlistactdetailsr_bean.class);
			if (mResult2 != null) {
				String msg1 = mResult2.getMsg();
				ShowMessage.showToast(MHQiangdan.this, msg1);
			}
		} else {
			mResult = FastJsonTools.getBean(json,
					MH_Driver_Repairlist_bean.class);
			if (mResult != null) {
				mhOrderYesContentBeen = mResult.getRepair_infos();
				// A fresh adapter replaces the previous one each time a list arrives.
				if (mhOrderYesContentBeen != null) {
					mAdapter = new MHQiangdanadapter(MHQiangdan.this,
							mhOrderYesContentBeen, mHandler);
					mListView.setAdapter(mAdapter);
				}
				// The placeholder icon appears when the list is missing or empty.
				if (mhOrderYesContentBeen == null
						|| mhOrderYesContentBeen.size() == 0) {
					wifiLogo.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Failures are ignored, so the screen keeps whatever it last showed.
	 */
	@Override
	public void failure(String json) {

	}

}
