// Stand-in for the Baidu search SDK (not served by any registry): geocoding. It knows no addresses, so every address is placed at the device's position (the location setting, see BDLocation); the result arrives on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	private OnGetGeoCoderResultListener mListener = null;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	/** Callers set the listener after this call, so the answer is posted. */
	public boolean geocode(GeoCodeOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					BDLocation here = new BDLocation();
					mListener.onGetGeoCodeResult(new GeoCodeResult(new LatLng(here.getLatitude(), here.getLongitude())));
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
