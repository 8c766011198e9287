package com.alvetia.ah.custom.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list inside a BGARefreshLayout: a RecyclerView that lays out as a vertical list unless the
 * screen sets another layout manager.
 */
public class PowerfulRecyclerView extends RecyclerView {

	public PowerfulRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context));
	}
}
