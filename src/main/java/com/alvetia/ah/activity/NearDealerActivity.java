/*
 * Lists nearby distributors, ten per page, from the "distributor/index" request with the current
 * lat and lng. Coordinates start from the cached "homeLocation" entry. location() overwrites them
 * and sends the request, and onLoadMore, failure() and the reload handler send it too. onLoadMore
 * sets isMore and advances page. success and failure branch on isMore to tell a first load, which
 * uses the full-screen loading and error views, from an appended page, which uses the list footer.
 * The adapter is created on the first non-empty result, and later results go to setModeData.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.ah.adapter.NearDealarAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.NearDealarBean;
import com.alvetia.ah.bean.NearDealarContent;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.network.NetWork;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class NearDealerActivity extends BaseActivity implements SingleLayoutListView.OnLoadMoreListener,
		RequestData.MyCallBack, CommonBaiDuMap.GetLocationDataInterface {

	private SingleLayoutListView mListView = null;

	private String lat = "";
	private String lng = "";
	/**
	 * Set by onLoadMore and cleared only by the reload handler; it decides which loading indicator
	 * a response closes.
	 */
	private boolean isMore = false;
	private ImageView mErrorImageView = null;
	/**
	 * One-based page number; it is raised before a load-more request and lowered again when that
	 * request fails.
	 */
	private int page = 1;
	private List<NearDealarContent> mList = null;
	private NearDealarBean mNearDealarBean = null;
	private NearDealarAdapter mAdapter = null;
	private Map<String, Object> mParams = null;
	private RequestData mRequestData = null;
	private CommonBaiDuMap map = null;

	private ACache mCache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_dealer);
		initStatistics("NearDealerActivity");
		initView();
		initControl();
		setTitle("附近的经销商");
	}

	private void initList() {
		// An empty first result returns without creating the adapter, so the next non-empty result
		// creates it.
		if (mAdapter == null) {
			mList = mNearDealarBean.getDistributors();
			if (mList == null || mList.size() == 0) {
				return;
			}
			mAdapter = new NearDealarAdapter(this);
			mAdapter.setList(mList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setModeData(mNearDealarBean.getDistributors());
			mAdapter.notifyDataSetChanged();
		}
	}

	private void requestData() {
		// The full-screen loading view is used only for a first load; load-more relies on the list
		// footer.
		if (!isMore) {
			showLoading();
		}
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		mRequestData.setBasicUrl("http://api.dealer-service.example/");
		mRequestData.setHasSuccessState(false);
		// A new parameter map is built on each call from the current coordinates and page.
		mParams = new HashMap<String, Object>();
		mParams.put("lat", lat);
		mParams.put("lng", lng);
		mParams.put("limit", 10);
		mParams.put("page", page);
		mRequestData.getData("distributor/index", mParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.stopLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.stopLocation();
	}

	protected void initControl() {
		mCache = ACache.get(this);
		try {
			// Cached coordinates are used until a fix arrives; with no cache entry both stay empty
			// strings.
			AddressContentBean bean=(AddressContentBean) mCache.getAsObject("homeLocation");
			if(bean == null){
				lat="";
				lng="";
			}else{
				lat=bean.getLocationLat();
				lng=bean.getLocationLng();
			}
			
		} catch (NullPointerException e) {
		}
		map=new CommonBaiDuMap(this);
		map.initLocation("homeLocation");
		map.initCallBack();
		map.startLocation();

		mErrorImageView = (ImageView) findViewById(R.id.errorImage);
		mListView = (SingleLayoutListView) findViewById(R.id.singleLayoutListView);
		changeListViewScrollbar(mListView);
		mListView.setCanLoadMore(true);
		// The list only appends, with no pull-to-refresh, and loads more by itself when scrolled
		// to the end.
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(this);
	}

	@Override
	public void onLoadMore() {
		// Offline, the dialog is shown and the footer is closed while page stays unchanged.
		if (!NetWork.checkNetwork(this)) {
			CustomDialogs.failDialog(this, "数据加载失败", "请检查网络连接情况");
			mListView.onLoadMoreComplete();
		} else {
			isMore = true;
			page += 1;
			requestData();
		}
	}

	@Override
	public void success(String json) {
		LogTools.e("=====>json");
		// Closes whichever indicator requestData opened for this request.
		if (isMore) {
			mListView.onLoadMoreComplete();
		} else {
			LogTools.e("=====>success");
			successLoading();
		}

		mNearDealarBean = FastJsonTools.getBean(json, NearDealarBean.class);
		if (mNearDealarBean == null) {
			return;
		}
		// A zero total on the first load shows the no-data image; on a later page it turns off
		// further loading.
		if (mNearDealarBean.getTotal_number() == 0) {
			if (!isMore) {
				mErrorImageView.setVisibility(View.VISIBLE);
				if (!isFinishing()) {
					mErrorImageView.setImageDrawable(getResources().getDrawable(R.drawable.nodata));
				}
			} else {
				mListView.setCanLoadMore(false);
				mListView.setAutoLoadMore(false);
			}
			return;
		}

		if (mNearDealarBean == null || mNearDealarBean.getDistributors().size() == 0) {
			return;
		}
		initList();
	}

	@Override
	public void failure(String json) {
		if (!isMore) {
			errorLoading();
			setOnReloadListener(new BaseActivity.OnReloadListener() {
				@Override
				public void reload() {
					isMore = false;
					page = 1;
					requestData();
				}
			});
		} else {
			ShowMessage.showToast(this, "网速不给力");
			mListView.onLoadMoreComplete();
		}
		// Undoes the increment from onLoadMore, so a retry asks for the same page; for example,
		// page 3 fails, drops to 2, and the next onLoadMore asks for 3 again.
		if (page > 1) {
			page -= 1;
		}
	}

	@Override
	public void failure() {
		// The no-argument failure resends at once with the same page and coordinates.
		requestData();
	}

	@Override
	public void location(AddressContentBean bean, String address) {
		// Each fix replaces the coordinates and requests the current page, with isMore as it
		// stands.
		lat=bean.getLocationLat();
		lng=bean.getLocationLng();
		requestData();
	}

}
