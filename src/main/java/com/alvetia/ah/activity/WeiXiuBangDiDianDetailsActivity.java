/*
 * Shows a list of regions fetched from the server for one parent id and, when a row is tapped,
 * stores the chosen region in the ExitApplication singleton before closing. onCreate runs initView
 * and initControl first, because initControl reads the `newsId` extra into `id` and `replayId`
 * into `flag` before requestData sends `id` to the `engineer/region` endpoint. The success
 * callback parses the reply into `mBean`, then initList either builds the adapter or refreshes it.
 * `flag` decides which level of the address the tap writes, and that write resets every finer
 * level.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.WeiXiuBangDiDianAdapter;
import com.alvetia.ah.bean.WeiXiuBangDiDianBean;
import com.alvetia.ah.bean.WeiXiuBangDiDianContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择地区页面
 * 
 * @Description: 根据Id获取区域信息
 */
public class WeiXiuBangDiDianDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestData.MyCallBack {

	/** 地区列表 */
	private ListView mListView = null;
	/** 线程池 */
	private ExecutorService mExecutorService = null;

	/**
	 * Last parsed reply; onItemClick indexes its region list by row position, so it must hold the
	 * same list the adapter shows.
	 */
	private WeiXiuBangDiDianBean mBean = null;// 地点数据bean

	private WeiXiuBangDiDianAdapter mAdapter = null;// 地点适配器

	private List<WeiXiuBangDiDianContentBean> mDianContentBeansList = null;// bean

	private ImageView mErrorImageView = null;// 默认标志

	/** 跳转标志 */
	private int flag = 0;
	/** 省/市/县id */
	private int id;
	/** json */
	private String mJson = "";

	private RequestData mRequestData = null;// 请求网络

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_didian_details);
		initStatistics("WeiXiuBangDiDianDetailsActivity");
		initView();
		initControl();
		setTitle("选择地区");

		requestData();
	}

	/**
	 * 初始化list数据
	 * 
	 */
	private void initList() {

		// The first load with rows creates the adapter. Later loads swap the data into it. A null
		// or empty first list returns without setting an adapter, so the next success tries again.
		if (mAdapter == null) {

			mDianContentBeansList = mBean.getRegions();
			if (mDianContentBeansList == null) {
				return;
			}

			if (mDianContentBeansList.size() == 0) {
				return;
			}
			mAdapter = new WeiXiuBangDiDianAdapter(mDianContentBeansList, this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setModeData(mBean.getRegions());
			mAdapter.notifyDataSetChanged();
		}

	}

	private void requestData() {

		// Created once and reused on later calls, with its base address and options set again each
		// time.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setHasSuccessState(false);
		Map<String, Object> map = new HashMap<String, Object>();
		// `id` is set by initControl, so this must run after it, as onCreate does.
		map.put("id", id);
		mRequestData.getData("engineer/region", map);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id1) {

		// The local `id` shadows the field. `position` indexes the same mBean list that initList
		// last handed to the adapter.
		int id = mBean.getRegions().get(position).getId();
		String name = mBean.getRegions().get(position).getName();
		String lat = mBean.getRegions().get(position).getLatitude();
		String lng = mBean.getRegions().get(position).getLongitude();

		// `flag` selects the level: 0 province, 1 city, 2 county, 3 township, 4 village. Each case
		// writes its own level and clears every finer one, so no stale child remains. For example,
		// flag 1 with region id 5 sets cityid to 5 and countyid, townshipid and villageid to 0.
		// Cases 0 to 3 also store the coordinates in Constant, case 4 does not, and any other flag
		// writes nothing but still finishes.
		switch (flag) {
		case 0:

			ExitApplication.getInstance().provinces = name;
			ExitApplication.getInstance().provincesid = id;
			ExitApplication.getInstance().cityid = 0;
			ExitApplication.getInstance().citys = "";
			ExitApplication.getInstance().countyid = 0;
			ExitApplication.getInstance().countys = "";
			ExitApplication.getInstance().townshipid = 0;
			ExitApplication.getInstance().townships = "";
			ExitApplication.getInstance().villageid = 0;
			ExitApplication.getInstance().villages = "";

			Constant.gasLng = lng;
			Constant.gasLat = lat;

			break;
		case 1:

			ExitApplication.getInstance().cityid = id;
			ExitApplication.getInstance().citys = name;
			ExitApplication.getInstance().countyid = 0;
			ExitApplication.getInstance().countys = "";
			ExitApplication.getInstance().townshipid = 0;
			ExitApplication.getInstance().townships = "";
			ExitApplication.getInstance().villageid = 0;
			ExitApplication.getInstance().villages = "";

			Constant.gasLng = lng;
			Constant.gasLat = lat;

			break;
		case 2:

			ExitApplication.getInstance().countyid = id;
			ExitApplication.getInstance().countys = name;
			ExitApplication.getInstance().townshipid = 0;
			ExitApplication.getInstance().townships = "";
			ExitApplication.getInstance().villageid = 0;
			ExitApplication.getInstance().villages = "";

			Constant.gasLng = lng;
			Constant.gasLat = lat;

			break;
		case 3:

			ExitApplication.getInstance().townshipid = id;
			ExitApplication.getInstance().townships = name;
			ExitApplication.getInstance().villageid = 0;
			ExitApplication.getInstance().villages = "";

			Constant.gasLng = lng;
			Constant.gasLat = lat;

			break;

		case 4:

			ExitApplication.getInstance().villageid = id;
			ExitApplication.getInstance().villages = name;

			break;
		}

		finish();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	protected void initControl() {
		try {
			Intent intent = getIntent();
			// With the extras missing, the region id defaults to 1 and the level to 0.
			id = intent.getIntExtra("newsId", 1);
			flag = intent.getIntExtra("replayId", 0);
		} catch (NullPointerException e) {
		}

		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors());

		mListView = (ListView) findViewById(R.id.didianListView);
		changeListViewScrollbar(mListView);

		mListView.setOnItemClickListener(this);
		mErrorImageView = (ImageView) findViewById(R.id.errorImage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {

		try {
			mBean = FastJsonTools.getBean(json, WeiXiuBangDiDianBean.class);
		} catch (NullPointerException e) {
			try {
				e.printStackTrace();
			} catch (NullPointerException e1) {
				return;
			}
		}

		try {
			if (mBean != null) {
				// An empty region list means there is no finer level. A dialog is shown and the
				// current list is left unchanged. A null list throws, and the catch below swallows
				// it.
				if (mBean.getRegions().size() == 0) {
					CustomDialogs.failDialog(this, "提示", "已经选择了最后一级");

					return;
				}
				// The placeholder image is hidden only once real rows exist.
				mErrorImageView.setVisibility(View.INVISIBLE);
				initList();
			}
		} catch (NullPointerException e) {
		}

	}

	/**
	 * A failed request leaves the screen unchanged.
	 */
	@Override
	public void failure(String json) {

	}

}
