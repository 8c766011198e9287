/*
 * Tracks a picked row in a ListView and passes changes to registered listeners. A tap on a row
 * calls setCurrentItem, which checks the row and reports the old and new index. A scroll listener
 * turns ListView scroll states into start and finish events. Listeners are kept in lists with no
 * removal, and adding one twice makes it called twice.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one item from; tells OnWheelChangedListeners when the current item changes and
 * OnWheelScrollListeners when it starts and stops scrolling.
 */
public class WheelView extends ListView {

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private int mCurrentItem = 0;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Single choice mode makes setItemChecked keep just one row checked.
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
		setOnScrollListener(new AbsListView.OnScrollListener() {
			// Holds the last reported state. A switch from touch-scroll to fling counts as still
			// scrolling, so it fires no second start.
			private boolean mScrolling = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean scrolling = scrollState != SCROLL_STATE_IDLE;
				if (scrolling == mScrolling) {
					return;
				}
				mScrolling = scrolling;
				for (OnWheelScrollListener listener : mScrollingListeners) {
					if (scrolling) {
						listener.onScrollingStarted(WheelView.this);
					} else {
						listener.onScrollingFinished(WheelView.this);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		// The row is checked before the equality test, so picking the current index, such as 0 at
		// start, still shows it as checked.
		setItemChecked(index, true);
		// Picking the same index again tells no listener.
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}
}
