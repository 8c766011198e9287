package com.alvetia.ah.custom;

import android.view.View;

/**
 * Tells a collapsing header whether the list under it is at its top.
 */
public class HeaderScrollHelper {

	/**
	 * Gives the view that scrolls under the header.
	 */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer mContainer;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		mContainer = container;
	}

	public boolean isTop() {
		View view = mContainer == null ? null : mContainer.getScrollableView();
		return view == null || !view.canScrollVertically(-1);
	}
}
