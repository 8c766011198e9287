// Stand-in for the Baidu map SDK (not served by any registry): a camera change: show the given bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	final LatLngBounds bounds;

	MapStatusUpdate(LatLngBounds bounds) {
		this.bounds = bounds;
	}
}
