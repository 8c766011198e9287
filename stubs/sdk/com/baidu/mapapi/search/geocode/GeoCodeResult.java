// Stand-in for the Baidu search SDK (not served by any registry): the position found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private final LatLng mLocation;

	GeoCodeResult(LatLng location) {
		mLocation = location;
	}

	public LatLng getLocation() {
		return mLocation;
	}
}
