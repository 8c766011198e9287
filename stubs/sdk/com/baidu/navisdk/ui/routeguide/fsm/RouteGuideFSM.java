// Stand-in for the Baidu navigation SDK (not served by any registry): the route guidance state machine; the stand-in guides no route, so events change nothing.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
	private static final RouteGuideFSM sInstance = new RouteGuideFSM();

	public static RouteGuideFSM getInstance() {
		return sInstance;
	}

	public void run(String event) {
	}
}
