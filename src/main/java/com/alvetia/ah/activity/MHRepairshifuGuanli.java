/*
 * Lists the user's repair masters and lets the user add or delete one. onCreate loads the list
 * from master_list.do. The first reply creates the adapter and hands it mHandler, and later
 * replies only swap its data. A delete starts in the adapter, which sends message 3 with the
 * master id and row position; the confirm dialog's sure callback then posts master_del.do, and
 * that reply removes the row locally. Adding goes through MHRepairAddshifu, and a RESULT_OK return
 * reloads the list. The shared isPost flag tells success and failure which request answered.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHRepairshifuGuanliAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHRepairshifuGuanli_bean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 维修师傅管理
 */

public class MHRepairshifuGuanli extends BaseActivity implements View.OnClickListener,RequestData.MyCallBack,CustomDialogs.MyDialog{
    
    private Button submitBtn = null;
    private Button backButton;
    private SingleLayoutListView listView2 = null;
    private MHRepairshifuGuanliAdapter adapter = null;
    private String user_key = "";
    private MHRepairshifuGuanli_bean mResult = null;
    private ArrayList<MHRepairshifuGuanli_bean.Masters> list = null;
    private PreferenceService mPreferenceService = null;
    private int master_id;
    /**
     * Row index of the pending delete. The row is removed from the adapter list only if the index
     * is still in range when the reply comes.
     */
    private int position = 0;
    private RequestData mRequestData = null;
    //是否是提交POST数据
    private boolean isPost = false; 
    private final int REQUEST_MASTER_CODE              = 0;
    /**
     * Message what=3 carries master_id in arg1 and the row position in arg2. Both are stored
     * before the dialog opens, so sure() deletes that row; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				master_id = msg.arg1;
				position = msg.arg2;
				CustomDialogs.showNoticeDialog("确定要删除此条数据？","删除","取消",MHRepairshifuGuanli.this);
				break;
			}
		};
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_ourlistview);
        findview();
        setweight();
        initView();
        setTitle("维修师傅管理");
        requestData();
    }

    private void findview() {
            mPreferenceService = new PreferenceService(this);
	        mPreferenceService.open("isLogin");
	        user_key = mPreferenceService.getString(Constant.USERKEY, "");
         backButton = (Button) findViewById(R.id.backButton);
         submitBtn = (Button) findViewById(R.id.rzDriver);
         listView2 = (SingleLayoutListView) findViewById(R.id.listView);
         wifiLogo = (ImageButton) findViewById(R.id.wifiLogo);
         submitBtn.setVisibility(View.VISIBLE);
	}
     /**
      * wifiLogo is shown when the list is empty or fails to load, and hidden while rows exist.
      */
     private ImageButton wifiLogo = null;
	private void setweight() {
		backButton.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rzDriver:
			//添加维修师傅
			Intent i = new Intent(this,MHRepairAddshifu.class);
			// The list reloads only when this request code comes back with RESULT_OK.
			startActivityForResult(i, REQUEST_MASTER_CODE);
			break;

		default:
			break;
		}
	}
	/*
	 * 发起请求
	 */
	private void requestData() {
		isPost = false;
		if(mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(true,true);
		Map<String, Object> params = new HashMap<String, Object>();
		
		if (!user_key.equals("")) {
			params.put("user_key", user_key);
		}
		
		mRequestData.getData("wxb_garage/master_list.do", params);
	}
	/*
	 * 删除师傅
	 */
	private void cancelAdel() {
		isPost = true;
		if(mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("master_id", master_id);
		// Only null is checked here, so an empty user_key is still sent with the delete, unlike in
		// the list request.
		if (user_key != null) {
			params.put("user_key", user_key);
		}
		//POST数据传参
		mRequestData.postData("wxb_garage/master_del.do", params);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Activity.RESULT_OK==resultCode){
			switch (requestCode) {
			case REQUEST_MASTER_CODE:
				requestData();
				break;
			}
		}
	}

	@Override
	public void success(String json) {
		if (isPost) {
			//删除请求返回
			DDResultBean result = FastJsonTools.getBean(json, DDResultBean.class);
			// 验证结果不为空
			if (result != null) {
				ShowMessage.showToast(this, "删除成功");
				// The row is removed only after the reply parses, and only if position is inside
				// the list. The adapter is not null here because deletes start from it.
				if (adapter.getList() != null &&
						adapter.getList().size() > position) {
					adapter.getList().remove(position);
				}
				adapter.notifyDataSetChanged();
				if (adapter.getList() == null || adapter.getList().size() == 0) {
					wifiLogo.setVisibility(View.VISIBLE);
				}else{
					wifiLogo.setVisibility(View.GONE);
				}
			}
		} else {
			//获取列表请求返回
			mResult = FastJsonTools.getBean(json, MHRepairshifuGuanli_bean.class);
			if (mResult != null) {
				if (mResult != null) {
					list = mResult.getMasters();
					// A null or empty masters list shows wifiLogo. The adapter still receives the
					// list either way, even when it is null.
					if (list != null && list.size() != 0) {
						wifiLogo.setVisibility(View.GONE);
					}else {
						wifiLogo.setVisibility(View.VISIBLE);
					}
					if (adapter == null) {
						// The handler is passed after the adapter is set on the list view. Delete
						// taps reach this activity only through that handler.
						adapter = new MHRepairshifuGuanliAdapter(this, list);
						listView2.setAdapter(adapter);
						adapter.initHandler(mHandler);
					} else {
						adapter.setNotifyData(list);
						adapter.notifyDataSetChanged();
					}
				}
			}else{
				wifiLogo.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void failure(String json) {
		// A failed post hides wifiLogo and a failed list load shows it. Either way, a reply that
		// parses with a message is shown as a toast.
		mResult = FastJsonTools.getBean(json, MHRepairshifuGuanli_bean.class);
		String msg = mResult != null ? mResult.getMsg() : null;
		if (isPost) {
			wifiLogo.setVisibility(View.GONE);
		}else{
			wifiLogo.setVisibility(View.VISIBLE);
		}
		
		if (msg != null) {
			ShowMessage.showToast(this, msg);
		}
	}

	@Override
	public void sure() {
		cancelAdel();
	}

	@Override
	public void cancel() {
		
	}
}
