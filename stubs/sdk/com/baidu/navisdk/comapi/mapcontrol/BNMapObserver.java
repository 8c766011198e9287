// Stand-in for the Baidu navigation SDK (not served by any registry): watches the navigation map's gestures.
package com.baidu.navisdk.comapi.mapcontrol;

public interface BNMapObserver {
}
