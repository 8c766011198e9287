// Stand-in for the Baidu navigation SDK (not served by any registry): route guidance flags; which point the map pick is for (1: via point, 2: end point).
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
	public static int sPickPointType = 0;
}
