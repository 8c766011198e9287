/*
 * Runs a Baidu location request and sends a good fix to up to four optional sinks: an ACache
 * entry, a TextView, a BaiduMap camera and the constructing Context as callback. initLocation or
 * startLocation creates the client lazily, and onLocation reads the sinks only when a result
 * arrives. So initTextView, initMap and initCallBack must run before startLocation to catch that
 * fix. A failed fix reaches only the TextView and the callback. Navigation builds a geo: URI and
 * passes it to whatever installed app handles it.
 */
package com.alvetia.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.tt.toast.ShowMessage;

import org.afinal.simplecache.ACache;

/**
 * 百度定位：定位结果转为 AddressContentBean（dingwei 为10），按 initLocation 给的键存入 ACache，
 * 再交给实现 GetLocationDataInterface 的页面；导航交给手机上的地图应用
 */
public class CommonBaiDuMap {
	/** 定位得到的位置 */
	private static final int LOCATED = 10;

	public interface GetLocationDataInterface {
		/** 定位成功：位置和详细地址 */
		void location(AddressContentBean bean, String address);

		/** 定位失败 */
		void failure();
	}

	private final Context mContext;
	private LocationClient mLocationClient = null;
	private String mCacheKey = "";
	private GetLocationDataInterface mCallBack = null;
	private TextView mTextView = null;
	private BaiduMap mBaiduMap = null;

	public CommonBaiDuMap(Context context) {
		mContext = context;
	}

	/**
	 * 准备定位；key 非空时每次定位结果存入 ACache 的 key
	 */
	public void initLocation(String key) {
		// A null key becomes "", and an empty key turns off caching in onLocation and removeData.
		mCacheKey = key == null ? "" : key;
		getClient();
	}

	private LocationClient getClient() {
		// The client and its listener are made once, so repeated initLocation or startLocation
		// calls never register a second listener.
		if (mLocationClient == null) {
			// The application context keeps the long-lived client from holding the Activity.
			mLocationClient = new LocationClient(mContext.getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// A scan span of 0 asks for one fix per start rather than periodic updates.
			option.setScanSpan(0);
			// Without address data, province, city and address would come back empty through
			// nullToEmpty.
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					onLocation(location);
				}
			});
		}
		return mLocationClient;
	}

	/**
	 * 定位结果交给构造时的 Context（须实现 GetLocationDataInterface）
	 */
	public void initCallBack() {
		// If the Context does not implement the interface, results go only to the cache, text and
		// map.
		mCallBack = mContext instanceof GetLocationDataInterface ? (GetLocationDataInterface) mContext : null;
	}

	/**
	 * 定位成功后在 textView 中显示地址，失败时显示"定位失败"
	 */
	public void initTextView(TextView textView) {
		mTextView = textView;
	}

	/**
	 * 定位成功后把地图移到当前位置
	 */
	public void initMap(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void startLocation() {
		getClient().start();
	}

	public void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * 删除 ACache 中保存的定位结果
	 */
	public void removeData() {
		if (!"".equals(mCacheKey)) {
			ACache.get(mContext).remove(mCacheKey);
		}
	}

	private void onLocation(BDLocation location) {
		// Only GPS, network, offline and cached fixes count; a null location or any other type
		// code is a failure.
		if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation
				&& location.getLocType() != BDLocation.TypeOffLineLocation
				&& location.getLocType() != BDLocation.TypeCacheLocation)) {
			if (mTextView != null) {
				mTextView.setText("定位失败");
			}
			if (mCallBack != null) {
				mCallBack.failure();
			}
			return;
		}
		AddressContentBean bean = new AddressContentBean();
		bean.setLocationLat(String.valueOf(location.getLatitude()));
		bean.setLocationLng(String.valueOf(location.getLongitude()));
		// region_name2 to region_name5 take province, city, district and street in that order, and
		// region_name6 is always empty.
		bean.setRegion_name2(nullToEmpty(location.getProvince()));
		bean.setRegion_name3(nullToEmpty(location.getCity()));
		bean.setRegion_name4(nullToEmpty(location.getDistrict()));
		bean.setRegion_name5(nullToEmpty(location.getStreet()));
		bean.setRegion_name6("");
		String address = nullToEmpty(location.getAddrStr());
		bean.setAddress(address);
		bean.setDingwei(LOCATED);
		// The cache write comes before the callbacks, so a listener that reads the key sees this
		// fix.
		if (!"".equals(mCacheKey)) {
			ACache.get(mContext).put(mCacheKey, bean);
		}
		if (mTextView != null) {
			mTextView.setText(address);
		}
		if (mBaiduMap != null) {
			LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
			// The bounds hold one point, so the map centres on it, with the move animated over 500
			// ms.
			mBaiduMap.animateMapStatus(
					MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(here).build()), 500);
		}
		if (mCallBack != null) {
			mCallBack.location(bean, address);
		}
	}

	/**
	 * 导航交给地图应用（geo 链接），无须初始化引擎
	 */
	public void initNavi() {
	}

	/**
	 * GPS 未打开时提示打开
	 */
	public void gpsIsOn() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// A missing LocationManager is treated as GPS on, so no toast.
		if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			ShowMessage.showToast(mContext, "请打开GPS，导航更准确");
		}
	}

	/**
	 * 从起点导航到终点：打开地图应用的路线
	 */
	public void launchNavigator(String startLat, String startLng, String startName, double endLat, double endLng,
			String endName) {
		String label = endName == null || "".equals(endName) ? "终点" : endName;
		// With endLat 30.5, endLng 114.3 and an empty name, this gives geo:30.5,114.3?q=30.5,114.3
		// followed by the encoded label 终点 in brackets.
		Uri uri = Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng + "("
				+ Uri.encode(label) + ")");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is needed because mContext need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ShowMessage.showToast(mContext, "未找到可以导航的地图应用");
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
