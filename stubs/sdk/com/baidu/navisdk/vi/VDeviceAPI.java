// Stand-in for the Baidu navigation SDK (not served by any registry): the engine's device hooks; no network callback is ever set.
package com.baidu.navisdk.vi;

public class VDeviceAPI {

	public static void unsetNetworkChangedCallback() {
	}
}
