/*
 * Loads the user's favourites page by page and shows them in a list that loads more as it scrolls;
 * tapping a row opens a detail screen. identity (1 or 2) chooses the endpoint, the part of the
 * response that is read, and the screen a tap opens. requestData sends the user key, the optional
 * home coordinates, the page and the limit, and RequestData reports back through success or
 * failure. success parses the rows into mDriverList, and initListData replaces or extends the
 * adapter data and rebuilds mIdList, which holds the keys each tap needs. The isMore and page
 * fields are shared by these steps: true means append the next page, false means reload from page
 * 1.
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
import com.alvetia.ah.adapter.DdDriverListAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DdDriverListContentBean;
import com.alvetia.ah.bean.DdDriverListResult;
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

/**
 * 农机托管我的收藏
 * 
 */
public class DdSaveAct extends BaseActivity implements
		SingleLayoutListView.OnLoadMoreListener, AdapterView.OnItemClickListener,
		RequestData.MyCallBack {
	/**
	 * Marks detail screens started from here, so onActivityResult reloads only when one of them
	 * returns RESULT_OK.
	 */
	private final static int REQUEST_SAVE_CODE = 1;
	private SingleLayoutListView mListView = null;
	private TextView mAddTextView = null;
	/**
	 * 1 reads operations and opens operation details; 2 reads drivers and opens plantation
	 * details. Any other value leaves the URL empty.
	 */
	private int identity = 1;
	private DdDriverListAdapter mAdapter = null;
	private int page = 1;
	/**
	 * Page size. A first page with fewer rows than this turns load-more off.
	 */
	private int limit = 5;
	private boolean isMore = false;
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private String lng = "";
	private String lat = "";
	private AddressContentBean mAddressContentBean = null;
	private ACache mCache = null;
	private DdDriverListResult mResult = null;
	private List<DdDriverListContentBean> mDriverList = null;
	/**
	 * Runs in parallel with the list rows and holds "logo" plus either "id" (identity 1) or
	 * "user_key" (identity 2) for onItemClick.
	 */
	private List<Map<String, Object>> mIdList = null;
	private Map<String, Object> mIdMap = null;
	private LinearLayout mNoLinearLayout = null;
	private Intent mIntent = null;

	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_machine_manager);
		initView();
		setTitle("我的收藏");
		initWidget();
		requestData();
	}

	private void initWidget() {
		try {
			// Defaults to 1 when the caller passes no identity extra.
			identity = getIntent().getIntExtra("identity", 1);
		} catch (NullPointerException e) {
		}
		mCache = ACache.get(this);
		try {
			// The cached "homeLocation" supplies the coordinates. When it is absent, both stay
			// empty and requestData leaves them out.
			mAddressContentBean = (AddressContentBean) mCache
					.getAsObject("homeLocation");
			if (mAddressContentBean == null) {
				lat = "";
				lng = "";
			} else {
				lat = mAddressContentBean.getLocationLat();
				lng = mAddressContentBean.getLocationLng();
			}
		} catch (NullPointerException e) {
		}

		mIdList = new ArrayList<Map<String, Object>>();
		mNoLinearLayout = (LinearLayout) findViewById(R.id.noDataLinear);
		mPreferenceService = new PreferenceService(this);
		// The "isLogin" preferences must be opened before the user key is read from them.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		changeListViewScrollbar(mListView);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		// Pull-to-refresh is off, so new data comes only from load-more paging or a return from a
		// detail screen.
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);

		mAddTextView = (TextView) findViewById(R.id.addText);
		mAddTextView.setVisibility(View.GONE);

		((TextView) mNoLinearLayout.findViewById(R.id.noticeText)).setText("您还没有收藏任何数据");

		Button addButton = (Button) mNoLinearLayout.findViewById(R.id.addButton);
		addButton.setVisibility(View.GONE);
	}

	private void requestData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		if (isMore) {
			mRequestData.setFlag(false, true);
		} else {
			mRequestData.setFlag(true, true);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);

		// Coordinates are sent only when both are non-empty.
		if (!lng.equals("") && !lat.equals("")) {
			params.put("lng", lng);
			params.put("lat", lat);
		}

		params.put("page", page);
		params.put("limit", limit);

		String url = "";
		if (identity == 1) {
			url = "dudriver/myfavorite.do";
		} else if (identity == 2) {
			url = "dugrower/myfavorite.do";
		}
		mRequestData.getData(url, params);
	}

	private void initListData() {
		// In load-more mode, mIdList is extended instead of cleared, so entries from earlier pages
		// keep their positions.
		if (isMore) {
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				if (identity == 2) {
					mIdMap.put("user_key", mDriverList.get(i).getUser_key());
				} else {
					mIdMap.put("id", mDriverList.get(i).getId());
				}

				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mAdapter = new DdDriverListAdapter(this, mDriverList, true);
				mAdapter.setIdentity(identity);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setIdentity(identity);
				mAdapter.setModeData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// A first page of 3 rows with a limit of 5 turns load-more off, while 5 rows keep it
			// on.
			if (mDriverList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			// A first-page load rebuilds mIdList from scratch, so it matches only the new rows.
			if (mIdList != null) {
				mIdList.clear();
			}
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				if (identity == 2) {
					mIdMap.put("user_key", mDriverList.get(i).getUser_key());
				} else {
					mIdMap.put("id", mDriverList.get(i).getId());
				}
				mIdList.add(mIdMap);
			}

			if (mAdapter == null) {
				mAdapter = new DdDriverListAdapter(this, mDriverList, true);
				mAdapter.setIdentity(identity);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setIdentity(identity);
				mAdapter.setNotifyData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one to index mIdList, so tapping list position 1 reads entry 0.
		String logo = "" + mIdList.get(position - 1).get("logo");
		// Identity 1 entries have no "user_key", which makes this string "null". Only the identity
		// 2 case uses it.
		String user_key = "" + mIdList.get(position - 1).get("user_key");
		switch (identity) {
		case 1:
			Constant.isPush = false;
			int id2 = Integer.parseInt("" + mIdList.get(position - 1).get("id"));
			if (mIntent == null) {
				mIntent = new Intent();
			}
			mIntent.putExtra("id", id2);
			mIntent.putExtra("logo", logo);
			mIntent.putExtra("flag", "list");
			mIntent.putExtra("isSave", true);
			mIntent.setClass(this, DdOperationDetailsAct.class);
			startActivityForResult(mIntent, REQUEST_SAVE_CODE);
			break;
		case 2:
			if (mIntent == null) {
				mIntent = new Intent();
			}
			// For identity 2, the row's user_key goes out as "flag" and its logo as "distance".
			mIntent.putExtra("flag", user_key);
			mIntent.putExtra("distance", logo);
			mIntent.putExtra("isSave", true);
			mIntent.setClass(this, DdPlantationDetailsAct.class);
			startActivityForResult(mIntent, REQUEST_SAVE_CODE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK
				&& requestCode == REQUEST_SAVE_CODE) {
			// Returning from a detail screen with RESULT_OK reloads from page 1 in replace mode,
			// so the changes show up.
			isMore = false;
			page = 1;
			requestData();
		}
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and failure steps it back.
		isMore = true;
		page++;
		requestData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mIdList != null) {
			mIdList.clear();
		}
	}

	@Override
	public void success(String json) {
		if (isMore) {
			// Ends the load-more indicator before the response is looked at.
			mListView.onLoadMoreComplete();
		}
		// If parsing gives no result, nothing on screen changes.
		mResult = FastJsonTools.getBean(json, DdDriverListResult.class);
		if (mResult != null) {
			switch (identity) {
			// 托管收藏
			case 1:
				mDriverList = mResult.getOperations();
				break;
			case 2:
				mDriverList = mResult.getDrivers();
				break;
			}
			// A null list means no more data. On load-more it shows a toast; on the first page an
			// empty list is passed on so the display is cleared.
			if (mDriverList == null) {
				mListView.setCanLoadMore(false);
				if (isMore) {
					ShowMessage.showToast(this, "数据加载完毕");
				} else {
					mDriverList = new ArrayList<DdDriverListContentBean>();
					initListData();
				}

				return;
			} else {
				// An empty list also turns load-more off. The empty-state panel shows only on a
				// first-page load, and initListData still runs below.
				if (mDriverList.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(this, "数据加载完毕");
					} else {
						mNoLinearLayout.setVisibility(View.VISIBLE);
					}
				} else {
					mNoLinearLayout.setVisibility(View.GONE);
					// A non-empty page turns load-more back on, though initListData turns it off
					// again for a short first page.
					mListView.setCanLoadMore(true);
				}
			}
			try {
				initListData();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void failure(String json) {
		if (isMore) {
			mListView.onLoadMoreComplete();
		}
		if (isMore) {
			// Rolls the page back so the next load-more asks for the same page again. For example,
			// a failed page 3 sets page to 2, and the next onLoadMore requests 3 again.
			page--;
		}
	}
}
