/*
 * Reads the device's last known position once, reverse-geocodes it into address fields, and
 * reports them through a GetLocationCallBack taken from the activity or fragment given to the
 * constructor. initLocation has to run first: it creates the listener and the LocationManager, and
 * sets mProviderName. resumeLocation, pauseLocation and destoryLocation then register or remove
 * that same listener. Every step is gated on the ACCESS_FINE_LOCATION permission.
 */
package com.alvetia.ah.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

	private Context context = null;
	private LocationManager locationManager = null;
	private String provider = "";
	/**
	 * Created in initLocation; until then it is null, and pauseLocation's null check keeps it from
	 * reaching removeUpdates.
	 */
	private MyLocationListener listener = null;
	/**
	 * Empty until initLocation picks GPS or network; resumeLocation uses the empty value to skip
	 * registering before that.
	 */
	private String mProviderName = "";
	private GetLocationCallBack locationCallBack;

	public LocationUtils(Context context) {
		this.context = context;
		// The context must implement GetLocationCallBack, or this cast throws ClassCastException
		// at construction.
		locationCallBack = (GetLocationCallBack) context;
	}

	public LocationUtils(Context context, Fragment fragment) {
		this.context = context;
		// Here the fragment, not the context, must implement GetLocationCallBack; the context is
		// still used for permissions, services and toasts.
		locationCallBack = (GetLocationCallBack) fragment;
	}

	public void initLocation() {
		listener = new MyLocationListener();
		// Without fine-location permission the whole method is skipped, so no callback is made at
		// all.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// getProviders(true) lists only providers that are currently enabled.
			List<String> providers = locationManager.getProviders(true);// 可用的位置提供器
			for (String object : providers) {

			}
			Location location = null;
			// GPS is preferred over network when both are enabled.
			if (providers.contains(LocationManager.GPS_PROVIDER)) {//是否为GPS位置控制器
				provider = LocationManager.GPS_PROVIDER;
				location = locationManager.getLastKnownLocation(provider);
				mProviderName = LocationManager.GPS_PROVIDER;

				// GPS may have no cached fix yet, so the network provider's cached fix is tried,
				// while updates are still requested from GPS.
				if (location == null) {
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//是否为网络位置控制器
				provider = LocationManager.NETWORK_PROVIDER;
				location = locationManager.getLastKnownLocation(provider);
				mProviderName = LocationManager.NETWORK_PROVIDER;

			} else {
				// Neither provider is enabled: show a hint, open the system location settings, and
				// return without a callback or a listener registration.
				Toast.makeText(context, "请检查网络或GPS是否打开", Toast.LENGTH_LONG).show();
				Intent i = new Intent();
				i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				context.startActivity(i);
				return;
			}
			// Both branches that reach this point have set mProviderName.
			if (!TextUtils.isEmpty(mProviderName)) {
				locationManager.requestLocationUpdates(mProviderName, 1000, 1, listener);
			}
			if (location != null) {
				//不为空,显示地理位置经纬度
				String locationStr = "纬度为：" + location.getLatitude() + ",经度为：" + location.getLongitude();

				// Geocoder.getFromLocation below is a blocking call made on the calling thread.
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());

				String country = "";
				String province = "";
				String city = "";
				try {
					// An empty address list makes get(0) throw. That lands in the catch below, so
					// this fix is reported with empty address fields.
					List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
					Address address = addresses.get(0);

					// The first address line goes out as "country" (the caller's address
					// string), admin area as "province" and locality as "city".
					country = address.getAddressLine(0);
					province = address.getAdminArea();
					city = address.getLocality();
				} catch (IOException e) {
				} catch (Exception e) {
				}
				// isGet is true whenever a fix exists, even if geocoding failed and the three
				// address strings are still empty.
				locationCallBack.getLocation(latitude, longitude, country, true,province, city);
			} else {
				// No cached fix from either provider: coordinates of 0, 0, empty strings and isGet
				// false.
				locationCallBack.getLocation(0, 0, "", false,"", "");
			}
			//监视地理位置变化
			locationManager.requestLocationUpdates(provider, 2000, 2, listener);
		}
	}

	/**
	 * 释放定位监听资源: 退出程序的时候调用,结束应用后会在后台不断检测定位信息.
	 */
	public void destoryLocation() {
		// Any exception from the permission check or removeUpdates is swallowed, so this call
		// never throws.
		try {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
				if (locationManager != null) {
					// 移除监听器
					locationManager.removeUpdates(listener);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 如果页面结束或暂停,就销毁定位,重新启动时再开始定位监听
	 */
	public void resumeLocation() {
		// Registers the listener again only if initLocation already chose a provider, using the
		// 1000 ms / 1 m settings from initLocation's first request.
		if (!TextUtils.isEmpty(mProviderName)){
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				locationManager.requestLocationUpdates(mProviderName, 1000, 1, listener);
			}
		}
	}

	/**
	 * 暂停定位监听：程序最小化,或未在主页面(进行其他页面显示)
	 */
	public void pauseLocation() {
		// Both null checks let this be called before initLocation without throwing.
		if (listener != null && locationManager != null) {
			locationManager.removeUpdates(listener);
		}
	}

	private final class MyLocationListener implements LocationListener {

		//更新地理位置
		@Override
		public void onLocationChanged(Location location) {
		}

		//地理位置状态发生改变时触发
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		//设备开启时触发
		@Override
		public void onProviderEnabled(String provider) {
		}

		//设备关闭时触发
		@Override
		public void onProviderDisabled(String provider) {
		}

	}

	/**
	 * Implemented by the activity or fragment passed to the constructor; with isGet false the
	 * coordinates are 0 and the strings empty.
	 */
	public interface GetLocationCallBack{
		void getLocation(double latitude, double longitude, String country, boolean isGet,String province, String city);
	}
}
