// Stand-in for the Baidu map SDK (not served by any registry): a marker on a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final BaiduMap mMap;
	private final LatLng mPosition;

	Marker(BaiduMap map, LatLng position) {
		mMap = map;
		mPosition = position;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void remove() {
		mMap.removeMarker(this);
	}
}
