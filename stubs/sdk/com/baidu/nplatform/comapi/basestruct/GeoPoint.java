// Stand-in for the Baidu navigation SDK (not served by any registry): a map point in the engine's integer coordinates (degrees times 1e5).
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private final int mLongitudeE5;
	private final int mLatitudeE5;

	public GeoPoint(int longitudeE5, int latitudeE5) {
		mLongitudeE5 = longitudeE5;
		mLatitudeE5 = latitudeE5;
	}
}
