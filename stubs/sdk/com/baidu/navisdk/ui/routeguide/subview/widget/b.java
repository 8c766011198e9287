// Stand-in for the Baidu navigation SDK (not served by any registry): the popup that marks a point on the navigation map with a label.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {
	private final TextView mView;
	private GeoPoint mPoint = null;

	public b(Activity activity) {
		mView = new TextView(activity);
		mView.setVisibility(View.GONE);
	}

	/** Whether the popup takes taps; this one takes none. */
	public void a(boolean clickable) {
	}

	/** The map the popup sits on; there is only one. */
	public void a(BNMapController mapController) {
	}

	public View d() {
		return mView;
	}

	/** Whether the popup is showing. */
	public boolean b() {
		return mView.getVisibility() == View.VISIBLE;
	}

	/** Hides the popup. */
	public void c() {
		mView.setVisibility(View.GONE);
	}

	/** The point last marked. */
	public GeoPoint a() {
		return mPoint;
	}

	/** Marks the point with the title; the subtitle, icon and extra view are not shown. */
	public void a(GeoPoint point, String title, String subTitle, int iconId, boolean show, View extra) {
		mPoint = point;
		mView.setText(title);
		mView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
