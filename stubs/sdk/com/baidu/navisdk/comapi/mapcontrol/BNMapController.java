// Stand-in for the Baidu navigation SDK (not served by any registry): the navigation map. No map is shown and no gesture reaches the observers; every screen position is the device's position (the location setting, see BDLocation).
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.location.BDLocation;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class BNMapController {
	private static final BNMapController sInstance = new BNMapController();
	private final List<BNMapObserver> mObservers = new ArrayList<BNMapObserver>();

	public static BNMapController getInstance() {
		return sInstance;
	}

	/** The controller is its own map controller. */
	public BNMapController getMapController() {
		return this;
	}

	public void addObserver(BNMapObserver observer) {
		mObservers.add(observer);
	}

	public void deleteObserver(BNMapObserver observer) {
		mObservers.remove(observer);
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		BDLocation here = new BDLocation();
		return new GeoPoint((int) Math.round(here.getLongitude() * 1e5), (int) Math.round(here.getLatitude() * 1e5));
	}
}
