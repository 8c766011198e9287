package com.alvetia.ah.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvetia.ah.adapter.HomeAgencyQueryAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.HomeAgencyBean;
import com.alvetia.ah.bean.HomeAgencyContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the agencies' home pages by name (agency/search.do; an empty word lists them all) and
 * follows or unfollows one (agency/follow.do). The "id" extra is 0 to search, 1 to add a follow.
 */
public class HomeAgencyQueryAct extends BaseAct implements RequestData.MyCallBack {

	private EditText mQueryEdit = null;
	private RecyclerView mRecyclerView = null;
	private RequestData mRequestData = null;
	/** Follow and search replies come to the same success(); this says which is pending. */
	private boolean isPost = false;
	/** True from sending a request until its reply or failure comes back. */
	private boolean mPending = false;
	private String mKeyword = "";

	/** Message 0 from the adapter: arg1 the current follow state, arg2 the home page id. */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				postFollow(msg.arg2, msg.arg1 == 1 ? 0 : 1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_agency_query);
		initHeaderView(getIntent().getIntExtra("id", 0) == 1 ? "添加关注" : "搜索主页");
		initWidget();
		search();
	}

	@Override
	public void initWidget() {
		mQueryEdit = (EditText) findViewById(R.id.edit_query);
		mRecyclerView = (RecyclerView) findViewById(R.id.recylerView);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		((Button) findViewById(R.id.searchBtn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchBtn) {
			mKeyword = mQueryEdit.getText().toString().trim();
			search();
		}
	}

	private void search() {
		isPost = false;
		mPending = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", getUserKey());
		params.put("keyword", mKeyword);
		mRequestData.getData("agency/search.do", params);
	}

	private void postFollow(int homepageId, int follow) {
		if (mPending) {
			return;
		}
		isPost = true;
		mPending = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", getUserKey());
		params.put("homepage_id", homepageId);
		params.put("follow", follow);
		mRequestData.postData("agency/follow.do", params);
	}

	@Override
	public void success(String json) {
		mPending = false;
		if (isPost) {
			if (FastJsonTools.getBean(json, DDResultBean.class) != null) {
				ShowMessage.showToast(this, "提交成功");
				// Searched again so the buttons show the new state.
				search();
			}
			return;
		}
		HomeAgencyBean bean = FastJsonTools.getBean(json, HomeAgencyBean.class);
		List<HomeAgencyContentBean> list = bean == null ? null : bean.getHomepages();
		if (list == null) {
			list = new ArrayList<HomeAgencyContentBean>();
		}
		if (list.size() == 0) {
			ShowMessage.showToast(this, "抱歉，未找到相关结果");
		}
		mRecyclerView.setAdapter(new HomeAgencyQueryAdapter(this, list, mHandler, false));
	}

	@Override
	public void failure(String json) {
		mPending = false;
	}
}
