// Stand-in for the Baidu search SDK (not served by any registry): place search. The places are a setting, like the location: system property baidu.poi, entries "name|address|lat|lng|tel" separated by ";". A search answers on the main thread with the places whose name holds the keyword within the radius, nearest first, 10 a page; an empty page is "not found".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private static final String PLACES = "中原加油站|郑州市金水区花园路1号|34.7520|113.6290|037160000001;"
			+ "农业路加油站|郑州市金水区农业路8号|34.7700|113.6500|037160000002";
	private static final int PAGE = 10;
	private OnGetPoiSearchResultListener mListener = null;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		final List<PoiInfo> found = find(option);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					PoiResult result = new PoiResult();
					int from = option.mPageNum * PAGE;
					for (int i = from; i < found.size() && i < from + PAGE; i++) {
						result.getAllPoi().add(found.get(i));
					}
					result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
							: SearchResult.ERRORNO.NO_ERROR;
					mListener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	private static List<PoiInfo> find(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String entry : System.getProperty("baidu.poi", PLACES).split(";")) {
			String[] f = (entry + "|||||").split("\\|", -1);
			if (!f[0].contains(option.mKeyword)) {
				continue;
			}
			PoiInfo poi = new PoiInfo();
			poi.name = f[0];
			poi.address = f[1];
			poi.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
			poi.phoneNum = f[4];
			if (metres(option.mLocation, poi.location) <= option.mRadius) {
				found.add(poi);
			}
		}
		final LatLng from = option.mLocation;
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(metres(from, a.location), metres(from, b.location));
			}
		});
		return found;
	}

	private static double metres(LatLng a, LatLng b) {
		double dy = (a.latitude - b.latitude) * 111000;
		double dx = (a.longitude - b.longitude) * 111000 * Math.cos(Math.toRadians(a.latitude));
		return Math.sqrt(dx * dx + dy * dy);
	}

	public void destroy() {
		mListener = null;
	}
}
