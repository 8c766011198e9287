package com.alvetia.ah.custom.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space pixels to the right of and/or below each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int space;
	private final boolean right;
	private final boolean bottom;

	public SpaceItemDecoration(int space) {
		this(space, true, true);
	}

	/**
	 * A gap at the right of each item, and below it when bottom is true.
	 */
	public SpaceItemDecoration(int space, boolean bottom) {
		this(space, true, bottom);
	}

	public SpaceItemDecoration(int space, boolean right, boolean bottom) {
		this.space = space;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.right = right ? space : 0;
		outRect.bottom = bottom ? space : 0;
	}
}
