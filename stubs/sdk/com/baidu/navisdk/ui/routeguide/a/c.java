// Stand-in for the Baidu navigation SDK (not served by any registry): route guidance panels; l() and m() close the pick-point panels, and the stand-in shows none.
package com.baidu.navisdk.ui.routeguide.a;

public class c {
	private static final c sInstance = new c();

	public static c a() {
		return sInstance;
	}

	public void l() {
	}

	public void m() {
	}
}
