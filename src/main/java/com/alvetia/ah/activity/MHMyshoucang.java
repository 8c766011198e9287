/*
 * Shows the user's saved list of repair entries in a paged list that loads more rows as the user
 * scrolls. onCreate reads the cached location and the stored login preferences, wires the views,
 * then requestData asks the favorites endpoint for page 1. The shared success and failure
 * callbacks parse each reply, and initListData fills the adapter and a parallel id list that item
 * clicks read. The isMore and page fields carry the paging state between onLoadMore, the request
 * and its callbacks, so each request is expected to be answered before the next one changes them.
 * Returning from a detail screen with RESULT_OK restarts the list from page 1.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHDriverListActAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_bean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_commentbean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class MHMyshoucang extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener, RequestData.MyCallBack{
	private Button backButton = null; // 返回按钮
	private SingleLayoutListView mListView = null;
	private MHDriverListActAdapter adapter = null;
	private TextView addText = null;
	private boolean isMore = false;
	private CustomProgress customProgress = null;
	private ACache mCache = null;
	private AddressContentBean mAddressContentBean = null;
	private String lng = "";
	private String lat = "";
	private PreferenceService mPreference = null;
	private boolean isLogin = false;
	private String user_key = "";
	/**
	 * Overwritten in findview from preferences, where a missing value gives 1. Only identity 1
	 * opens detail screens with an id and has its rows read from the reply.
	 */
	private int wxb_identity = 2;
	private int page = 1; // 页数
	private int limit = 5; // 每页限制条数
	private MH_Driver_Repairlist_bean mResult = null;
	private ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist;
	private int garage_id = 0;
	private Intent mIntent = null;
	/**
	 * Holds one map per displayed row with that row's "id", in adapter order, so a clicked
	 * position can be turned into a garage id.
	 */
	private List<Map<String, Object>> mIdList = null;
	private Map<String, Object> mIdMap = null;
	private Button mNoDataButton = null;
	private TextView mNoDataText = null;
	private LinearLayout mNoDataLiear = null;
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_machine_manager);
		findview();
		setweight();
		initView();
		setTitle("我的收藏");
		requestData();
	}

	private void findview() {
		mCache = ACache.get(this);
		try {
			// The location comes from the cache entry "homeLocation". With no entry, both
			// coordinates stay empty and requestData then leaves them out.
			mAddressContentBean = (AddressContentBean) mCache
					.getAsObject("homeLocation");
			if (mAddressContentBean == null) { // 一定要判空，防止空指针异常
				lat = "";
				lng = "";
			} else {
				lat = mAddressContentBean.getLocationLat();
				lng = mAddressContentBean.getLocationLng();
			}
		} catch (NullPointerException e) {
		}
		mIdList = new ArrayList<Map<String, Object>>();
		mIntent = new Intent();
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		isLogin = mPreference.getBoolean("isLogin", false);
		// Read after opening the "isLogin" preference file, and defaults to 1 when nothing is
		// stored.
		wxb_identity = mPreference.getInt("wxb_identity", 1);
		backButton = (Button) findViewById(R.id.backButton);
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		addText = (TextView) findViewById(R.id.addText);
		addText.setVisibility(View.GONE);
		mNoDataLiear = (LinearLayout) findViewById(R.id.noDataLinear);
		mNoDataButton = (Button) mNoDataLiear.findViewById(R.id.addButton);
		mNoDataText = (TextView) mNoDataLiear.findViewById(R.id.noticeText);
		mNoDataText.setText("您还未收藏任何数据");
		mNoDataButton.setVisibility(View.GONE);
		/** 设置ListViewDivider为null，去掉listview的分割线 */
		mListView.setDivider(null);
		// 设置可滑动加载更多
		mListView.setCanLoadMore(true);
		// 设置自动加载更多
		mListView.setAutoLoadMore(true);
		// 不能下拉刷新
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(this);
		changeListViewScrollbar(mListView);
	}

	private void setweight() {
		backButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (wxb_identity == 1) {
			mIntent.setClass(this, MHDriverListActdetails.class);
			try {
				// The clicked position is shifted down by one before indexing mIdList, so position
				// 1 maps to the first saved row's id. If the id cannot be parsed, garage_id keeps
				// its previous value and the detail screen still opens.
				garage_id = Integer.parseInt("" + mIdList.get(position - 1).get("id"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			mIntent.putExtra("wxb_identity", wxb_identity);
			mIntent.putExtra("garage_id", garage_id);
			mIntent.putExtra("isSave", true);
			// Request code 0 is the code onActivityResult checks before reloading the list.
			startActivityForResult(mIntent, 0);
		} else {
			Intent intent = new Intent(this, MHRepairlistactdetailsr.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		}
	}

	private void requestData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		if (!isMore) {
			// The first argument is true for a first-page load and false for a load-more; the
			// second argument is true in both cases.
			mRequestData.setFlag(true, true);
		} else {
			mRequestData.setFlag(false, true);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// Coordinates are sent only when both are non-empty, never one without the other.
		if (!lng.equals("") && !lat.equals("")) {
			params.put("lng", lng);
			params.put("lat", lat);
		}
		params.put("page", page);
		params.put("limit", limit);
		mRequestData.getData("wxb_driver/favorites.do", params);
	}

	// 初始化ListView数据
	private void initListData() {
		// For a load-more, the new rows' ids are appended to mIdList so it stays aligned with the
		// rows already shown. The first-page branch below clears it first.
		if (isMore) {
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", myRepairlist.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (adapter == null) {
				adapter = new MHDriverListActAdapter(this, myRepairlist, true);
				mListView.setAdapter(adapter);
			} else {
				adapter.setModeData(myRepairlist);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A first page shorter than the page size ends paging. With limit 5 and 3 rows
			// returned, scrolling no longer triggers onLoadMore.
			if (myRepairlist.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			if (mIdList != null) {
				mIdList.clear();
			}
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", myRepairlist.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (adapter == null) {
				adapter = new MHDriverListActAdapter(this, myRepairlist, true);
				mListView.setAdapter(adapter);
			} else {
				adapter.setNotifyData(myRepairlist);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 滑动加载更多的监听方法 */
	@Override
	public void onLoadMore() {
		isMore = true;
		// The page number goes up before the request is sent, and failure takes it back if that
		// page does not arrive.
		page++;
		requestData();
	}

	/** 返回的结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 0) {
			// Paging is reset so the reload replaces the list from page 1 instead of appending to
			// it.
			page = 1;
			isMore = false;
			requestData();
		}
	}

	@Override
	public void success(String json) {
		if (isMore) { // 当加载更多结束后,当前显示视图定在ListView的底部
			mListView.onLoadMoreComplete();
		}
		mResult = FastJsonTools
				.getBean(json, MH_Driver_Repairlist_bean.class);
		if (mResult != null) {
			switch (wxb_identity) {
			// Rows are taken from the reply only for identity 1. For other identities myRepairlist
			// keeps its earlier value, which is null on the first reply.
			case 1:
				myRepairlist = mResult.getGarages();
				break;
			default:
				break;
			}
			// A missing list stops paging. On a first page, an empty list is still handed to
			// initListData so that the adapter gets created.
			if (myRepairlist == null) {
				mListView.setCanLoadMore(false);
				if (isMore) { // 若是加载更多结束，显示没有更多记录
					ShowMessage.showToast(this, "数据加载完毕");
				} else {
					myRepairlist = new ArrayList<MH_Driver_Repairlist_commentbean>();
					try {
						initListData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (myRepairlist.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) { // 若是加载更多结束，显示没有更多记录
						ShowMessage.showToast(this, "数据加载完毕");
					} else {
						mNoDataLiear.setVisibility(View.VISIBLE);
					}
				} else {
					mNoDataLiear.setVisibility(View.GONE);
				}
				try {
					initListData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void failure(String json) {
		mResult = FastJsonTools
				.getBean(json, MH_Driver_Repairlist_bean.class);
		if (isMore) { // 当加载更多结束后,当前显示视图定在ListView的底部
			mListView.onLoadMoreComplete();
			// This undoes onLoadMore's increment. If page 3 fails, page goes back to 2 and the
			// next scroll asks for page 3 again.
			page--;
		}
		// A failure on the first page shows the no-data panel. A failed load-more keeps the rows
		// already shown.
		if (!isMore) {
			mNoDataLiear.setVisibility(View.VISIBLE);
		}
		// 失败信息返回
		if (mResult != null) {
			String msg = mResult.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}

}
