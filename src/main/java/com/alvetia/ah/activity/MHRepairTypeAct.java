/*
 * Lets the user pick several repair types from a list loaded from repair_type.do with the stored
 * user_key. A previous selection may arrive in the "list" extra, and each bean's saved position is
 * checked again once the data loads. Taps toggle row positions in mPositionList. Save turns those
 * positions into beans with id, name and position in tap order and returns them. The wifi button
 * appears when loading fails and retries the request.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHRepairTypeAdapter;
import com.alvetia.ah.bean.MHRepairTypeResult;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MHRepairTypeAct extends BaseActivity implements RequestData.MyCallBack {
	private ImageButton mWifiBtn = null;
	// 存储服务器上的数据
	private List<MHRepairTypeResult.MHRepairTypeBean> mList = null;
	private TextView mSaveText = null;
	private String user_key = "";
	private PreferenceService mPreference = null;
	private Map<String, Object> mParams;
	private MHRepairTypeResult mResult = null;
	/**
	 * The caller's earlier selection. Its positions are indexes into the list loaded from the
	 * server.
	 */
	private List<MHRepairTypeResult.MHRepairTypeBean> mResultList = null;
	private MHRepairTypeAdapter mAdapter = null;
	private ListView mListView = null;
	/**
	 * Positions currently selected, kept in the order they were tapped. A tap removes a position
	 * that is already present, so it holds no duplicates.
	 */
	private List<Integer> mPositionList = null;
	private Intent intent = null;
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mh_repair_type);
		initView();
		setTitle("维修类别");
		initWidget();
		requestData();
	}

	private void initWidget() {
		try {
			intent = getIntent();
			mResultList = (List<MHRepairTypeResult.MHRepairTypeBean>) intent.getSerializableExtra("list");
		} catch (NullPointerException e) {
		}
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		mSaveText = (TextView) findViewById(R.id.addText);
		mListView = (ListView) findViewById(R.id.listView);
		// 设置类表多选
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// 设置保存按钮可见
		mSaveText.setVisibility(View.VISIBLE);
		mSaveText.setText("保存");
		mPositionList = new ArrayList<Integer>();
		mSaveText.setOnClickListener(this);
		mPositionList = new ArrayList<Integer>();

		mWifiBtn = (ImageButton) findViewById(R.id.wifiLogo);
		mWifiBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mList.get(position).getName();
				mList.get(position).getId();
				// 点击添加或删除选中位置
				// 如果已选中就删除
				if (mPositionList.contains(position)) {
					// indexOf returns an int, so remove deletes by index. Passing position
					// straight to remove would also delete by index rather than by value.
					mPositionList.remove(mPositionList.indexOf(position));

				} else {
					// 记录当前位置
					mPositionList.add(position);
				}
				// Redraws the rows after a toggle. The adapter was built with mListView.
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the received intent and its extras to the caller as the result, then the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void requestData() {
		
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(true, true);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mRequestData.getData("wxb_system/repair_type.do", mParams);
	}

	private void initList() {
		mAdapter = new MHRepairTypeAdapter(this, mList, mListView);
		mListView.setAdapter(mAdapter);
		// 设置类表多选
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Restores the earlier choice both as checked rows and as entries in mPositionList, so an
		// untouched save returns the same types.
		if (mResultList != null && mResultList.size() != 0) {
			for (int i = 0; i < mResultList.size(); i++) {
				int selectedPosition = mResultList.get(i).getPosition();
				mListView.setItemChecked(selectedPosition, true);
				mPositionList.add(selectedPosition);

			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wifiLogo:
			requestData();
			break;
		case R.id.addText:
			List<MHRepairTypeResult.MHRepairTypeBean> list = new ArrayList<MHRepairTypeResult.MHRepairTypeBean>();
			// With nothing selected, a dialog is shown and the screen stays open.
			if (mPositionList == null || mPositionList.size() == 0) {
				CustomDialogs.failDialog(this, "提示", "请选择维修类别");
			} else {
				// For example, tapping rows 3 and then 0 gives beans for row 3 and then row 0.
				// Each bean stores its position so the screen can restore the choice when
				// reopened.
				for (int i = 0; i < mPositionList.size(); i++) {
					int position = mPositionList.get(i);
					MHRepairTypeResult.MHRepairTypeBean bean = new MHRepairTypeResult.MHRepairTypeBean();
					bean.setId(mList.get(position).getId());
					bean.setName(mList.get(position).getName());
					bean.setPosition(position);
					list.add(bean);
				}
				Intent intent1 = new Intent();
				intent1.putExtra("list", (Serializable) list);
				setResult(RESULT_OK, intent1);
				finish();
			}
			break;
		}
	}

	@Override
	public void success(String json) {
		// A successful load hides the retry button, while failure shows it again.
		mWifiBtn.setVisibility(View.GONE);
		mResult = FastJsonTools.getBean(json, MHRepairTypeResult.class);
		if(mResult!=null){
			// The server list replaces mList and the adapter is rebuilt around it.
			mList = mResult.getRepair_types();
			initList();
		}
	}

	@Override
	public void failure(String json) {
		mWifiBtn.setVisibility(View.VISIBLE);
		mResult = FastJsonTools.getBean(json, MHRepairTypeResult.class);
		if(mResult!=null){
			String msg = mResult.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}

}
