// Stand-in for the Baidu navigation SDK (not served by any registry): the route's picked points: a(point) the via point, b(point) the end point.
package com.baidu.navisdk.ui.routeguide.a;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {
	private static final b sInstance = new b();
	private GeoPoint mViaPoint = null;
	private GeoPoint mEndPoint = null;

	public static b a() {
		return sInstance;
	}

	public void a(GeoPoint point) {
		mViaPoint = point;
	}

	public void b(GeoPoint point) {
		mEndPoint = point;
	}
}
