package com.alvetia.ah.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * An index bar beside a RecyclerView whose adapter is a SectionIndexer: it lists the adapter's
 * sections, and touching or sliding over one scrolls the list to that section's first item.
 */
public class RecylerViewSideBar extends LinearLayout {

	private RecyclerView mRecyclerView;
	private int mOffset;
	private Object[] mSections = new Object[0];

	public RecylerViewSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Binds the bar to the list; offset is added to the adapter's positions (rows above the
	 * adapter's first item). Call it again after the adapter or its data change.
	 */
	public void setListView(RecyclerView recyclerView, int offset) {
		mRecyclerView = recyclerView;
		mOffset = offset;
		removeAllViews();
		mSections = recyclerView.getAdapter() instanceof SectionIndexer
				? ((SectionIndexer) recyclerView.getAdapter()).getSections() : new Object[0];
		for (Object section : mSections) {
			TextView text = new TextView(getContext());
			text.setGravity(Gravity.CENTER);
			text.setTextSize(12);
			text.setText(String.valueOf(section));
			addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRecyclerView == null || mSections.length == 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			int index = (int) (event.getY() / getHeight() * mSections.length);
			index = Math.max(0, Math.min(index, mSections.length - 1));
			int position = ((SectionIndexer) mRecyclerView.getAdapter()).getPositionForSection(index) + mOffset;
			RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
			if (manager instanceof LinearLayoutManager) {
				((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
			} else {
				mRecyclerView.scrollToPosition(position);
			}
		}
		return true;
	}
}
