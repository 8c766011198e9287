// Stand-in for the Baidu search SDK (not served by any registry): a search for a keyword within a radius (metres) of a point, one page at a time; the stand-in finds nothing, so it keeps none of it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

	public PoiNearbySearchOption keyword(String keyword) {
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		return this;
	}

	public PoiNearbySearchOption pageNum(int pageNum) {
		return this;
	}
}
