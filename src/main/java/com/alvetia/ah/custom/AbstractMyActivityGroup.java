package com.alvetia.ah.custom;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * A screen of tabs (radio buttons) that shows each tab's activity inside its own container.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractMyActivityGroup extends ActivityGroup implements CompoundButton.OnCheckedChangeListener {

	/**
	 * The view group the tab activities are shown in.
	 */
	protected abstract ViewGroup getContainer();

	/**
	 * Sets up the tab buttons; called once the screen's views exist.
	 */
	protected abstract void initRadioBtns();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initRadioBtns();
	}

	/**
	 * Shows the activity of the given class in the container, started once and kept under
	 * activityName. Where activities can't run inside another (a host without a full activity
	 * thread), the activity opens as a screen of its own instead.
	 */
	protected void setContainerView(String activityName, Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		View view;
		try {
			view = getLocalActivityManager().startActivity(activityName, intent).getDecorView();
		} catch (RuntimeException e) {
			// the record of the child that could not start is dropped, or the group's own stop
			// would try to start it again
			try {
				getLocalActivityManager().destroyActivity(activityName, true);
			} catch (RuntimeException ignored) {
			}
			startActivity(intent);
			return;
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		ViewGroup container = getContainer();
		container.removeAllViews();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
