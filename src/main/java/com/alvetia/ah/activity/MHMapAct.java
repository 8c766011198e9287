/*
 * Shows a Baidu map with the user's current position and one destination passed in the intent, and
 * can start navigation between the two. onCreate finds the views and starts location through
 * CommonBaiDuMap, builds the info-window layout, then registers listeners; initControl must run
 * before initListener, which uses mBaiduMap and mNavigationBtn. Each location result arrives in
 * location(), which stores the current coordinates as strings and calls disPlay. disPlay frames
 * both points and redraws the destination marker. Marker, map and my-location taps share
 * mCenterMarker and the info window: a tap either hides the window or shows it above the tapped
 * marker.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.toast.ShowMessage;

public class MHMapAct extends BaseActivity implements BaiduMap.OnMarkerClickListener,
		BaiduMap.OnMyLocationClickListener, BaiduMap.OnMapClickListener,
		BaiduMap.OnMapStatusChangeListener, CommonBaiDuMap.GetLocationDataInterface {
	private MapView mMapView = null; // 地图视图控件
	private Button mLocationButton = null; // 当前位置
	private TextView mTextView = null; // 头部标题控件
	/*****
	 * 气泡相关
	 */
	private RelativeLayout mPopLayout = null; // 气泡根view
	private TextView mPopOneTextView = null; // 气泡第一个显示控件
	private TextView mPopTwoTextView = null; // 气泡第二个显示控件
	/*****
	 * 数据相关
	 */
	private String mAddress = ""; // 经纬度查询到的地址
	private TextView mLocationTextView = null; // 我在哪里mark view

	private View mLocationView = null; // 我在哪里view
	private BaiduMap mBaiduMap = null; // baidu地图核心类
	private LatLng mLatLng = null; // 经纬度
	private Marker mCenterMarker = null; // 标记Marker
	private OverlayOptions mOverlayOptions = null; // marker/bitmap 创建类
	private InfoWindow mInfoWindow = null; // pop覆盖物
	/**
	 * Current coordinates as strings; they stay empty until location() first runs, and disPlay,
	 * showMyLocation and navigation skip them while empty.
	 */
	private String mNowLat = ""; // 当前纬度
	private String mNowLng = ""; // 当前经度
	private String mName = ""; // 位置名称
	private String mDistance = ""; // 距离
	private String mFlag = ""; // 判断标记
	/**
	 * The destination comes from intent extras and is null when an extra is missing; disPlay
	 * checks for null before parsing.
	 */
	private String lat = ""; // 终点纬度
	private String lng = ""; // 终点经度
	private TextView mStationNameText; // 站点名称
	private TextView mDistanceText; // 距离
	private TextView mStationAddressText; // 站点地址
	private Button mNavigationBtn; // 导航按钮
	private BitmapDescriptor mCurrentMarker; // 当前标识
	/*****
	 * 工具类相关
	 */
	private CommonBaiDuMap mCommon = null; // 百度根相关操作

	private String mStationAddress = ""; // 站点地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mh_map);
		initStatistics("HomeWorkInfoMapActivity");
		initView();
		initControl();
		initPop();
		initListener();
	}

	/*****
	 * 初始化控件
	 */
	protected void initControl() {
		if (mCommon == null) {
			mCommon = new CommonBaiDuMap(this);
		}
		mCommon.initLocation("");
		mCommon.initCallBack();
		mCommon.initNavi();
		// 初始化控件
		mMapView = (MapView) findViewById(R.id.bmapView);
		mLocationButton = (Button) findViewById(R.id.myPlaceButton);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mStationNameText = (TextView) findViewById(R.id.nameText);
		mDistanceText = (TextView) findViewById(R.id.distanceText);
		mStationAddressText = (TextView) findViewById(R.id.addressText);
		mNavigationBtn = (Button) findViewById(R.id.navigationButton);
		Utils.initTopTitle(this, mTextView);
		// 我的位置
		mLocationButton.setOnClickListener(this);
		// 接收传值
		try {
			Intent intent = getIntent();
			mFlag = intent.getStringExtra("flag");
			mName = intent.getStringExtra("name");
			mDistance = intent.getStringExtra("distance");
			lat = intent.getStringExtra("lat");
			lng = intent.getStringExtra("lng");
			mStationAddress = intent.getStringExtra("address");
		} catch (NullPointerException e) {
		}
		mStationNameText.setText(mName);
		// A distance of "3.5" shows as "3.5公里"; a missing distance shows an empty label.
		mDistanceText.setText(mDistance == null ? "" : mDistance + "公里");
		mStationAddressText.setText(mStationAddress);
		// Comparing from the literal tolerates a null flag; if neither value matches, the title is
		// left as Utils set it.
		if ("mh_driver_details".equals(mFlag)) {
			setTitle("维修站位置");
		}
		if ("mh_repair_details".equals(mFlag)) {
			setTitle("机手位置");
		}

		// 获取定位图层
		mLocationView = getLayoutInflater().inflate(R.layout.location_popview,
				null);
		mLocationTextView = (TextView) mLocationView
				.findViewById(R.id.myLocationText);
		mBaiduMap = mMapView.getMap();
		// 需要指定自定义图标
		mCurrentMarker = null;
		mBaiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
						mCurrentMarker));
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// After initMap, startLocation reports back through location() on success or failure() on
		// error.
		mCommon.initMap(mBaiduMap);
		mCommon.startLocation();
	}

	/*****
	 * 初始化弹出框
	 */
	private void initPop() {
		mPopLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.popview, null).findViewById(R.id.mapLayout);
		mPopLayout.setPadding(20, 20, 20, 50);
		mPopOneTextView = (TextView) mPopLayout.findViewById(R.id.userNameText);
		mPopTwoTextView = (TextView) mPopLayout.findViewById(R.id.brandName);
	}

	/*****
	 * 展示地图点
	 */
	private void disPlay() {
		// 起点纬度
		String slat = mNowLat;
		// 起点经度
		String slng = mNowLng;
		// 终点纬度
		String elat = lat;
		// 终点经度
		String elng = lng;
		// The bounds include whichever of the start and end points have non-empty coordinates, so
		// the camera animates over 600 ms to frame both, or only the one that is known.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (!("".equals(slat) || "".equals(slng))) {
			builder.include(new LatLng(Double.valueOf(slat), Double
					.valueOf(slng)));
		}
		if (elat != null && elng != null && !("".equals(elat) || "".equals(elng))) {
			builder.include(new LatLng(Double.valueOf(elat), Double
					.valueOf(elng)));
		}
		try {
			LatLngBounds bounds = builder.build();
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
			if (u != null) {
				mMapView.getMap().animateMapStatus(u, 600);
			}
			// Clearing after each fix removes every overlay, including a previous my-location
			// marker, so only the destination marker is redrawn below.
			mBaiduMap.clear();
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		if (lat != null && lng != null && !("".equals(lat) || "".equals(lng))) {
			mLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
			mOverlayOptions = new MarkerOptions().position(mLatLng)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.location_icon)).zIndex(5);
			try {
				mBaiduMap.addOverlay(mOverlayOptions);
			} catch (NullPointerException e) {

			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myPlaceButton: // 我的位置
			mCommon.startLocation();
			break;
		case R.id.navigationButton: // 导航
			try {
				mCommon.gpsIsOn();
				// Returns silently while either end is empty; a null extra or unparsable number
				// instead reaches one of the catches, and every catch shows the same toast.
				if ("".equals(lat) || "".equals(lng) || "".equals(mNowLat)
						|| "".equals(mNowLng)) {
					return;
				}
				mCommon.launchNavigator(mNowLat, mNowLng, mAddress,
						Double.valueOf(lat), Double.valueOf(lng), mName);
			} catch (NumberFormatException e) {
				ShowMessage.showToast(this, "定位失败");
				e.printStackTrace();
			} catch (NullPointerException e) {
				ShowMessage.showToast(this, "定位失败");
			} catch (Exception e) {
				ShowMessage.showToast(this, "定位失败");
			}
			break;
		default:
		}
	}

	private void initListener() {
		// Maker 事件监听
		mBaiduMap.setOnMarkerClickListener(this);
		// 定位按钮监听
		mBaiduMap.setOnMyLocationClickListener(this);
		// 地图事件
		mBaiduMap.setOnMapClickListener(this);
		// 地图状态改变事件
		mBaiduMap.setOnMapStatusChangeListener(this);
		mNavigationBtn.setOnClickListener(this);
	}

	/*****
	 * 我的位置展示
	 */
	private void showMyLocation(String message) {
		// The text is set before fromView renders mLocationView into the marker bitmap, so the
		// marker shows the current message; the marker is kept in mCenterMarker so later taps can
		// remove it.
		try {
			mLocationTextView.setText(message);
			if (!mNowLat.equals("") && !mNowLng.equals("")) {
				// 在当前位置添加标记
				mLatLng = new LatLng(Double.valueOf(mNowLat),
						Double.valueOf(mNowLng));
				mOverlayOptions = new MarkerOptions().position(mLatLng)
						.icon(BitmapDescriptorFactory.fromView(mLocationView))
						.zIndex(5);
				mCenterMarker = (Marker) mBaiduMap.addOverlay(mOverlayOptions);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
		super.onPause();
		// Stops location updates while the activity is paused.
		mCommon.stopLocation();
	}

	@Override
	public void onDestroy() {
		// Location and the my-location layer are turned off before the map view is destroyed.
		mCommon.stopLocation();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			// Tapping the my-location marker does nothing; any other marker removes it and shows
			// the pop-up with the passed-in name.
			if (marker != mCenterMarker) {
				if (mCenterMarker != null) {
					mCenterMarker.remove();
				}
				mPopOneTextView.setText(mName);
				mLatLng = marker.getPosition();
				Point point = mBaiduMap.getProjection().toScreenLocation(
						mLatLng);
				// 气泡的垂直方向的像素偏移
				point.y -= 47;
				mLatLng = mBaiduMap.getProjection().fromScreenLocation(point);
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory
						.fromView(mPopLayout), mLatLng, -47, null);
				mBaiduMap.showInfoWindow(mInfoWindow);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public boolean onMyLocationClick() {
		// Replaces any open pop-up with a fresh my-location marker that names the last geocoded
		// address.
		mBaiduMap.hideInfoWindow();
		if (mCenterMarker != null) {
			mCenterMarker.remove();
		}
		showMyLocation("我在" + mAddress + "附近");
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes the pop-up and removes the my-location marker.
		mBaiduMap.hideInfoWindow();
		if (mCenterMarker != null) {
			mCenterMarker.remove();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	/** 数据源处理 */
	@Override
	public void location(AddressContentBean bean, String s) {
		// Each fix overwrites the stored coordinates and address, and disPlay then redraws the map
		// around them.
		mNowLat = bean.getLocationLat();
		mNowLng = bean.getLocationLng();
		mAddress = s;
		disPlay();
	}

	@Override
	public void failure() {
		// Only a dialog is shown; the coordinates keep their previous values.
		CustomDialogs.failDialog(this, "定位失败",
				"请检查网络连接情况");
	}

}
