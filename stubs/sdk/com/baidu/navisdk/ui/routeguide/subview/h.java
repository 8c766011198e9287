// Stand-in for the Baidu navigation SDK (not served by any registry): the base of route guidance sub-views: d() shows, e() hides, a is the listener.
package com.baidu.navisdk.ui.routeguide.subview;

public abstract class h {
	protected b a;

	protected void d() {
	}

	protected void e() {
	}
}
