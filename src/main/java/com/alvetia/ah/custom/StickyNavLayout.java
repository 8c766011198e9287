package com.alvetia.ah.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * A top view, a tab strip and a ViewPager: the top view scrolls away and the tab strip sticks
 * at the top while the pager fills the rest. The first child is the top view; the pager's
 * current page decides, by its list being at the top, when the top view may come back.
 */
public class StickyNavLayout extends HeaderViewLinear {

	public interface OnLayoutScrollListener {
		/**
		 * Called when the top view becomes fully shown (true) or starts to go (false).
		 */
		void isTopShow(boolean isShow);
	}

	private OnLayoutScrollListener mListener;
	private boolean mTopShown = true;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				boolean shown = currentY == 0;
				if (shown != mTopShown) {
					mTopShown = shown;
					if (mListener != null) {
						mListener.isTopShow(shown);
					}
				}
			}
		});
		setCurrentScrollableContainer(new HeaderScrollHelper.ScrollableContainer() {
			@Override
			public View getScrollableView() {
				return findScrollable(currentPage());
			}
		});
	}

	public void setOnListener(OnLayoutScrollListener listener) {
		mListener = listener;
	}

	private View currentPage() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewPager) {
				ViewPager pager = (ViewPager) getChildAt(i);
				for (int j = 0; j < pager.getChildCount(); j++) {
					View page = pager.getChildAt(j);
					if (page.getLeft() <= pager.getScrollX() && page.getRight() > pager.getScrollX()) {
						return page;
					}
				}
			}
		}
		return null;
	}

	private static View findScrollable(View view) {
		if (view == null || view.getVisibility() != VISIBLE) {
			return null;
		}
		if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findScrollable(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
