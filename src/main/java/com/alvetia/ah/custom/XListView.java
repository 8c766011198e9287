/*
 * Adds the pull-load and pull-refresh switch names on top of SingleLayoutListView. Each switch is
 * passed straight to its paging method.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list with switchable paging; see SingleLayoutListView.
 */
public class XListView extends SingleLayoutListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullLoadEnable(boolean enable) {
		setCanLoadMore(enable);
	}

	public void setPullRefreshEnable(boolean enable) {
		setCanRefresh(enable);
	}
}
