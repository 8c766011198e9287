/*
 * Reads the centre from the extras and runs a nearby search one page at a time. Each reply in
 * onGetPoiResult adds markers and widens the bounds builder. While mPage is below mLoadIndex, that
 * reply asks for the next page, so the requests run strictly one after another. mStations ties
 * each marker back to its result for onMarkerClick. The map view follows the activity's resume,
 * pause and destroy calls.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The gas stations of GasStationListActivity on a map: the same search around "lat"/"lng", pages 0
 * to "load_Index" (as far as the list has loaded), one marker each; a tap on a marker names the
 * station.
 */
public class GasStationMapActivity extends BaseAct implements OnGetPoiSearchResultListener,
		BaiduMap.OnMarkerClickListener {

	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private PoiSearch mPoiSearch = null;
	private LatLng mCenter = null;
	/**
	 * This is the highest page index to fetch; with 2, pages 0, 1 and 2 are searched, three
	 * requests in all.
	 */
	private int mLoadIndex = 0;
	private int mPage = 0;
	/**
	 * The builder starts out holding only the centre, so fitting the map to the bounds keeps the
	 * user's spot on screen even when no station has a location.
	 */
	private LatLngBounds.Builder mBounds = null;
	private Map<Marker, PoiInfo> mStations = new HashMap<Marker, PoiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gasstation_map);
		initHeaderView("加油站");
		initWidget();
	}

	@Override
	public void initWidget() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mLoadIndex = getIntent().getIntExtra("load_Index", 0);
		String lat = getIntent().getStringExtra("lat");
		String lng = getIntent().getStringExtra("lng");
		// Without a centre no search starts, mPoiSearch stays null and the map shows no markers.
		if (lat == null || lng == null || "".equals(lat) || "".equals(lng)) {
			ShowMessage.showToast(this, "未获取到位置信息");
			return;
		}
		mCenter = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		mBounds = new LatLngBounds.Builder().include(mCenter);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		search();
	}

	private void search() {
		mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("加油站").location(mCenter).radius(10000)
				.pageNum(mPage));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A failed page ends the chain, so later pages are not requested. The toast shows only
		// when no earlier page produced a marker.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if (mStations.size() == 0) {
				ShowMessage.showToast(this, "未查询到加油站信息");
			}
			return;
		}
		for (PoiInfo poi : result.getAllPoi()) {
			// Results without a location can't be placed, so they get no marker and don't widen
			// the bounds.
			if (poi.location == null) {
				continue;
			}
			Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(poi.location)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)));
			mStations.put(marker, poi);
			mBounds.include(poi.location);
		}
		// The view is refitted after every page, so it grows as pages arrive; 600 is the animation
		// time in milliseconds.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBounds.build()), 600);
		// The next search starts only from this reply, so requests never overlap and mPage counts
		// the pages received.
		if (mPage < mLoadIndex) {
			mPage++;
			search();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		PoiInfo poi = mStations.get(marker);
		if (poi != null) {
			ShowMessage.showToast(this, poi.name + "：" + poi.address);
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
