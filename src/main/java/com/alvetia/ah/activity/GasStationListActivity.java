/*
 * Lists gas stations within 10 km of a position, one page at a time, through Baidu's POI nearby
 * search. The position comes from the cached "submit_address" bean read in onResume or from
 * CommonBaiDuMap's location callback. Both paths fill mLat and mLng and call searchProcess, whose
 * result arrives asynchronously in onGetPoiResult and is turned into row maps for
 * GasStationListAdapter. Scrolling to the end sets isMore and raises mLoad_index so the next page
 * is added to the list; the two address buttons reset both values so the next result replaces it.
 * initControl runs inside onCreate, so mCache, mPoiSearch and mCommon already exist when onResume
 * uses them.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.vi.VDeviceAPI;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.GasStationListAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.cache.ImageDownloader;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 * @Description 加油站列表
 *
 */
public class GasStationListActivity extends BaseActivity implements
		OnGetPoiSearchResultListener,OnGetSuggestionResultListener, SingleLayoutListView.OnLoadMoreListener,View.OnClickListener,CommonBaiDuMap.GetLocationDataInterface,BaseActivity.ShowOtherButton {
	private SingleLayoutListView mListView = null;// 展示列表
	private Button mChangeButton = null;// 切换按钮
	private TextView mAddressTextView = null;// 地址文本
	private ImageView mLogoImageView = null;// 图片
	private PoiSearch mPoiSearch = null;
	private Button mPlaceButton = null;// 切换地址
	/**
	 * Page number passed to pageNum(). A new search starts at 0 and goToNextPage raises it by one.
	 */
	private int mLoad_index = 0;// 记录页数
	private SuggestionSearch mSuggestionSearch = null;// 建议检索
	/**
	 * Holds only the rows of the most recent result page, because onGetPoiResult replaces it on
	 * every call.
	 */
	private List<Map<String, Object>> mList = null;  
	private Map<String, Object> mMap = null;
	private GasStationListAdapter mAdapter = null;// 适配器
	/**
	 * True while the running search came from onLoadMore. It chooses load-more handling (footer
	 * and toast) over fresh-search handling (dialog and new adapter).
	 */
	private boolean isMore = false;// 定义判断是否加载更多，默认不是
	private String mProvince = "";// 存放省份,默认为""
	private String mCity = "";// 存放城市,默认为""
	private String mCounty = "";// 存放区县,默认为""
	private String mTown = "";// 存放城镇,默认为""
	private String mVillage = "";// 存放乡村,默认为""
	private String mAddress = "";// 详细地址
	/**
	 * Coordinates are kept as strings, and empty means unknown. searchProcess parses them with
	 * Double.valueOf, so a non-empty, non-numeric value would throw NumberFormatException.
	 */
	private String mLat = "";// 纬度
	private String mLng = "";// 经度
	/**
	 * While true, the next location callback starts a search. location() clears it after that
	 * search, so later fixes only update the address text.
	 */
	private boolean isManual = true;// 判断用户是否手动选择地址
	private ACache mCache = null;// 缓存类
	private AddressContentBean mAddressContentBean = null;// 地址实体类
	private String mRecommendedBrandLogo = "";// 徽标图片地址
	private PreferenceService mPreferenceService = null;// 存储数据
	/**
	 * Menu entries for the title bar's extra button; the entry at index 0 is handled in
	 * setOtherButtonClick.
	 */
	private List<Map<String,Object>> mPopList = new ArrayList<Map<String,Object>>();// 保存按钮数据
	private CustomProgress customProgress = null;// 自定义对话框
	private CommonBaiDuMap mCommon = null;// 百度地图定位
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gasstation);
		//初始化统计
		initStatistics("GasStationListActivity");
		initNavi();
		isBoth(true, this);
		initView();
		setTitle("加油站");//设置标题
		initControl();// 初始化控件
		initListener();// 初始化监听
	}
	/**
	 * @Description  检索附近加油站
	 *  
	 */
	private void searchProcess(){
		// Both coordinates must be present. For example, "39.9" and "116.4" become LatLng(39.9,
		// 116.4); if either is empty, an error dialog is shown instead.
		if (!mLat.equals("") && !mLng.equals("")) {
			LatLng ll = new LatLng(Double.valueOf(mLat),Double.valueOf(mLng));
			if (isMore) {// 加载更多
				// Without a network, a load-more closes the list footer with a toast, and a fresh
				// search shows a dialog. In both cases no request is sent.
				if (!NetWork.checkNetwork(this)) {
					mListView.onLoadMoreComplete();
					ShowMessage.showToast(this, "网速不给力");
					return;
				}
			} else {// 重新加载
				if (!NetWork.checkNetwork(this)) {
					CustomDialogs.failDialog(this, "检索失败", "请检查网络连接情况");
					customProgress.dismissDia();
					return;
				}
			}
			// The nearby search uses the keyword "加油站", a 10000 m radius and the current page.
			// Matches come later through onGetPoiResult.
			boolean flag = mPoiSearch
					.searchNearby((new PoiNearbySearchOption()).keyword("加油站")
							.location(ll).radius(10000)
							.pageNum(mLoad_index));
			// A false return is treated as "no more pages" during load-more, or as "no stations"
			// for a fresh search.
			if (!flag) {
				if (isMore) {
					mListView.onLoadMoreComplete();
					ShowMessage.showToast(this, "数据已经全部加载");
				} else {
					CustomDialogs.failDialog(this, "提示", "未查询到加油站信息");
					customProgress.dismissDia();
				}
			}
		} else {
			CustomDialogs.failDialog(this, "检索失败", "您的搜索条件有误");
			customProgress.dismissDia();
		}
	}
	/**
	 * @Description  跳转下一页
	 *  
	 */
	private void goToNextPage() {
		// The page number is raised before searching, so after page 0 the next load-more asks for
		// page 1.
		mLoad_index++;
		searchProcess();
	}
	/**
	 * @Description  初始化监听器
	 *  
	 */
	private void initListener(){
		mChangeButton.setOnClickListener(this);
		mPlaceButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changeButton:// 切换按钮
			// Resetting the paging state makes the next result replace the list rather than extend
			// it.
			isMore = false;// 重置false
			mLoad_index = 0;// 重置当前页索引
			Constant.flag = 0;
			IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.class, 8, this);
			break;
		case R.id.myPlaceButton:// 地址按钮
			isMore = false;// 重置false
			mLoad_index = 0;// 重置当前页索引
			// Asks for a fresh fix; with isManual set, location() will run a new search from page
			// 0.
			mCommon.startLocation();
			isManual = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {// 建议搜索结果处理
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {// poi详细搜索结果处理
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			CustomDialogs.failDialog(this, "提示", "未找到结果");
		} else {
			Toast.makeText(this,result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
		customProgress.dismissDia();
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A fresh list is built on every call, so a load-more hands only the new page to
		// setModeData.
		mList = new ArrayList<Map<String,Object>>();
		if (result == null|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (isMore) {
				mListView.onLoadMoreComplete();
				ShowMessage.showToast(this, "数据已经全部加载");
			} else {				
				// 判断适配器是否存在
				if (mAdapter != null) {
					mList.clear();
					mAdapter = new GasStationListAdapter(this, mList,mLat, mLng, mAddress);
					mListView.setAdapter(mAdapter);
				}
				CustomDialogs.failDialog(this, "提示", "未查询到加油站信息");
				customProgress.dismissDia();
			}
			return;
		}
		// A successful page dismisses the progress dialog and ends the load-more spinner.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			customProgress.dismissDia();
			if (isMore) {
				mListView.onLoadMoreComplete();
			} 
			// Each POI becomes a map with the keys name, address, city, tel, lat and lng; lat and
			// lng are stored as doubles.
			for (int i = 0; i < result.getAllPoi().size(); i++) {
				PoiInfo poi = result.getAllPoi().get(i);
				mMap = new HashMap<String, Object>();
				mMap.put("name", poi.name);
				mMap.put("address", poi.address);
				mMap.put("city", poi.city);
				mMap.put("tel", poi.phoneNum);
				mMap.put("lat", poi.location.latitude);
				mMap.put("lng", poi.location.longitude);
				mList.add(mMap);
			}
			
			// For load-more with no adapter yet (the first page was empty), one is created.
			// Otherwise the new page is passed to setModeData. A fresh search builds a new adapter
			// only when the page has rows, so an empty page keeps the previous rows on screen.
			if (isMore) {
				if (mAdapter == null) {// 判断mAdapter是否为空
					// 判断list集合是否有值
					if (mList != null  && mList.size() != 0) {
						mAdapter = new GasStationListAdapter(this, mList,mLat, mLng, mAddress);
						mListView.setAdapter(mAdapter);
					}
				} else {// 不为空，加载数据
					mAdapter.setModeData(mList);
					mAdapter.notifyDataSetChanged();// 这个方法会刷新listview
				}
			} else {
				// 判断list集合是否有值
				if (mList != null  && mList.size() != 0) {
					mAdapter = new GasStationListAdapter(this, mList,mLat, mLng, mAddress);
					mListView.setAdapter(mAdapter);
				}
			}

		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {// 当输入关键字在本市找不到，但在其他城市找到时，返回包含该关键字信息的城市列表
			// Builds a hint such as "在A,B,找到结果" for suggested cities A and B; the trailing comma
			// is kept.
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
		// Also closes the load-more footer for errors not handled above, such as
		// AMBIGUOUS_KEYWORD.
		if (isMore && result.error != SearchResult.ERRORNO.NO_ERROR) {
			mListView.onLoadMoreComplete();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Location updates stop while the screen is not visible.
		mCommon.stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取缓存数据
		mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
		if (mAddressContentBean != null) {
			mProvince = mAddressContentBean.getRegion_name2();// 省份
			mCity = mAddressContentBean.getRegion_name3();// 城市
			mCounty = mAddressContentBean.getRegion_name4();// 县
			mTown = mAddressContentBean.getRegion_name5();// 乡镇
			mVillage = mAddressContentBean.getRegion_name6();// 村
			mLng = mAddressContentBean.getLocationLng();// 定位经度
			mLat = mAddressContentBean.getLocationLat();// 定位纬度
			// When the shared Constant.isBack flag is set, the cached position is loaded but no
			// search is run.
			if (!Constant.isBack) {
				// 判断经纬度是否为空
				if (!mLng.equals("") && !mLat.equals("")) {
					// 判断list是否为空
					if (mList != null) {
						mList.clear();
					}
					searchProcess();
				}
			}
			
			// 判断所有地址是否为空
			if (mProvince.equals("") && mCity.equals("") && mCounty.equals("")&& mTown.equals("")
					&& mVillage.equals("")) {
				mCommon.startLocation();
				isManual = true;
			} else {
				mAddressTextView.setText(mAddressContentBean.toString());
				mAddress = mAddressContentBean.toString();
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		// Releases the search objects, the navigation engine and the location client before the
		// activity ends.
		mPoiSearch.destroy();// 销毁搜索
		mSuggestionSearch.destroy();// 销毁建议检索
		if (customProgress != null) {
			customProgress.dismissDia();
		}
		VDeviceAPI.unsetNetworkChangedCallback();
		BaiduNaviManager.getInstance().uninitEngine(this);
		mCommon.stopLocation();
		mCommon.removeData();
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		// Called by the list when it reaches its end; this marks the search as a load-more and
		// requests the next page.
		isMore = true;// 加载更多
		goToNextPage();
	}
	
	/*
	 * @Description 初始化控件
	 * 
	 */
	protected void initControl() {
		// An existing CommonBaiDuMap is reused.
		if (mCommon == null) {
			mCommon = new CommonBaiDuMap(this);
		}
		mCommon.initLocation("submit_address");
		mCommon.initCallBack();
		// 初始化自定义对话框
		customProgress = new CustomProgress(this);
		mListView = (SingleLayoutListView) findViewById(R.id.toutiaoListView);// 展示列表
		mChangeButton = (Button) findViewById(R.id.changeButton);// 切换按钮
		mAddressTextView = (TextView) findViewById(R.id.addressText);// 地址文本
		mLogoImageView = (ImageView) findViewById(R.id.logoImage);// 图片
		mPlaceButton = (Button) findViewById(R.id.myPlaceButton);// 切换地址
		Map<String,Object> map = new HashMap<String, Object>();// 实例化map集合
		map.put("text", "按地图查看");// 名称
		map.put("image", R.drawable.grzx_dtck);// 样式
		// 加入集合中
		mPopList.add(map);
		// 设置数据
		setData(mPopList);
		mCache = ACache.get(this);// 缓存类
		mPoiSearch = PoiSearch.newInstance();// 初始化 POI 检索成员
		mPoiSearch.setOnGetPoiSearchResultListener(this);// poi搜索结果
		mSuggestionSearch = SuggestionSearch.newInstance();// 初始化建议检索实例
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		mPreferenceService = new PreferenceService(this);
		// The brand logo URL is read from the "prompt" preferences; when it is empty, the logo
		// view is hidden.
		mPreferenceService.open("prompt");
		// 获取logo
		mRecommendedBrandLogo = mPreferenceService.getString("recommendedBrandLogo", "");
		if (!mRecommendedBrandLogo.equals("")) {
			mLogoImageView.setVisibility(View.VISIBLE);// 可见
			ImageDownloader imageDownloader = new ImageDownloader(this);// 加载图片
			imageDownloader.download(mRecommendedBrandLogo,mLogoImageView, ImageView.ScaleType.FIT_XY);
		} else {
			mLogoImageView.setVisibility(View.GONE);
		}
		mListView.setCanLoadMore(true);// 开启加载更多
		mListView.setAutoLoadMore(true);// 开启自动加载更多
		mListView.setOnLoadListener(this);// 加载监听
		// isManual starts as true, so the first location fix after this call triggers the initial
		// search.
		mCommon.startLocation();
	}

	@Override
	public void setOtherButtonClick(int position) {
		switch (position) {
		case 0:// 按地图查看
			Intent intent = new Intent();// 实例化
			intent.putExtra("lat", mLat);// 纬度
			intent.putExtra("lng", mLng);// 经度
			intent.putExtra("name", mAddress);
			intent.putExtra("load_Index", mLoad_index);
			intent.setClass(this, GasStationMapActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description 获取sdcard根目录
	 * 
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	/**
	 * 导航引擎初始化监听
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
		}
		
		public void engineInitStart() {
		}
		
		public void engineInitFail() {
		}
	};
	
	@Override
	public void location(AddressContentBean bean, String address) {
		mAddress = address;// 赋值详细地址
		mLat = bean.getLocationLat();// 纬度
		mLng = bean.getLocationLng();// 经度
		if (isManual && !mLat.equals("") && !mLng.equals("")) {
			searchProcess();
			isManual = false;
		}
		mAddressTextView.setText(address);
	}

	@Override
	public void failure() {
		// A failed fix only changes the address text. No search is run, and mLat and mLng keep
		// their previous values.
		mAddressTextView.setText("定位失败，请检查网络设置");
	}
}
