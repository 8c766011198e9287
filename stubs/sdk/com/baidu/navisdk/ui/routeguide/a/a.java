// Stand-in for the Baidu navigation SDK (not served by any registry): route guidance UI state: which sub-view is up (PickPointView sets 4 when shown, 3 when hidden).
package com.baidu.navisdk.ui.routeguide.a;

public class a {
	private static final a sInstance = new a();
	private int mState = 0;

	public static a b() {
		return sInstance;
	}

	public void b(int state) {
		mState = state;
	}
}
