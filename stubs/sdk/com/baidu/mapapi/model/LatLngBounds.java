// Stand-in for the Baidu map SDK (not served by any registry): the box around the points given to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {
	public final LatLng northeast;
	public final LatLng southwest;

	private LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public static class Builder {
		private double mNorth, mEast, mSouth, mWest;
		private boolean mEmpty = true;

		public Builder include(LatLng point) {
			if (mEmpty) {
				mNorth = mSouth = point.latitude;
				mEast = mWest = point.longitude;
				mEmpty = false;
			} else {
				mNorth = Math.max(mNorth, point.latitude);
				mSouth = Math.min(mSouth, point.latitude);
				mEast = Math.max(mEast, point.longitude);
				mWest = Math.min(mWest, point.longitude);
			}
			return this;
		}

		/** With no point included the corners are null. */
		public LatLngBounds build() {
			if (mEmpty) {
				return new LatLngBounds(null, null);
			}
			return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
		}
	}
}
