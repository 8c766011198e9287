// Stand-in for the Baidu map SDK (not served by any registry): the image of a marker or info window; this map draws none.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
