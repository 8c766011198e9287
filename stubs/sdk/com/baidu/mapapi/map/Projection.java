// Stand-in for the Baidu map SDK (not served by any registry): converts between map points and view pixels around the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final LatLng mCenter;
	private final double mDegreesPerPixel;
	private final int mWidth;
	private final int mHeight;

	Projection(LatLng center, double degreesPerPixel, int width, int height) {
		mCenter = center;
		mDegreesPerPixel = degreesPerPixel;
		mWidth = width;
		mHeight = height;
	}

	public Point toScreenLocation(LatLng point) {
		int x = (int) Math.round(mWidth / 2 + (point.longitude - mCenter.longitude) / mDegreesPerPixel);
		int y = (int) Math.round(mHeight / 2 - (point.latitude - mCenter.latitude) / mDegreesPerPixel);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(mCenter.latitude - (point.y - mHeight / 2) * mDegreesPerPixel,
				mCenter.longitude + (point.x - mWidth / 2) * mDegreesPerPixel);
	}
}
