/*
 * Builds a vertical stack: a FrameLayout content area holding a SwipeRefreshLayout that wraps the
 * RecyclerView (plus an optional empty view laid over it), with a "loading" footer TextView below.
 * A pull-down is passed to the listener's onRefresh. A scroll listener calls onLoadMore when the
 * list reaches its bottom. The two flags mHasMore and mLoadingMore stop repeat calls until the
 * caller calls setPullLoadMoreCompleted or setHasMore. An adapter data observer swaps the empty
 * view and the list as the item count changes. No layout manager is set here, so callers must call
 * setLinearLayout or set one through getRecyclerView before items can show.
 */
package com.alvetia.ah.custom.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A RecyclerView with pull-down refresh and load-more: pulling down calls onRefresh; scrolling
 * to the last item calls onLoadMore (once, with a "loading" footer) while there is more, until
 * setPullLoadMoreCompleted. An empty view, when set, takes the list's place while the adapter
 * has no items.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private final SwipeRefreshLayout mSwipeRefresh;
	private final RecyclerView mRecyclerView;
	private final FrameLayout mContent;
	private final TextView mFooter;
	private View mEmptyView;
	private PullLoadMoreListener mListener;
	/**
	 * Starts true so the first reach of the bottom loads a page; only setHasMore(false) stops
	 * further onLoadMore calls.
	 */
	private boolean mHasMore = true;
	/**
	 * Set just before onLoadMore is called and cleared only in setPullLoadMoreCompleted, so scroll
	 * events that arrive while still at the bottom do not ask for the same page again.
	 */
	private boolean mLoadingMore = false;

	/**
	 * Listens only to the callbacks that can change the item count (full change, insert, remove),
	 * so the empty view follows every add or removal.
	 */
	private final RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyView();
		}
	};

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRecyclerView = new RecyclerView(context);
		mSwipeRefresh = new SwipeRefreshLayout(context);
		mSwipeRefresh.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mContent = new FrameLayout(context);
		mContent.addView(mSwipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 lets the content take all the height the footer leaves over.
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		// Converts 10dp to pixels, e.g. density 2.0 gives 20px of padding on each side.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mFooter.setPadding(pad, pad, pad, pad);
		mFooter.setText("正在加载...");
		mFooter.setVisibility(GONE);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With no listener the spinner is stopped at once; otherwise it keeps spinning
				// until the caller ends it.
				if (mListener != null) {
					mListener.onRefresh();
				} else {
					mSwipeRefresh.setRefreshing(false);
				}
			}
		});
		// Loads only when at the bottom (cannot scroll down) and the list has moved (dy > 0, or it
		// can still scroll up), and never during a refresh. E.g. a downward fling that hits the
		// last item gives dy > 0 and canScrollVertically(1) false, so it loads once.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// A list that fits the screen and was never moved does not load by itself.
				if (mListener != null && mHasMore && !mLoadingMore && !mSwipeRefresh.isRefreshing()
						&& (dy > 0 || recyclerView.canScrollVertically(-1))
						&& !recyclerView.canScrollVertically(1)) {
					// The flag is set before the listener runs, so a listener that calls
					// setPullLoadMoreCompleted synchronously still leaves it cleared.
					mLoadingMore = true;
					mFooter.setVisibility(VISIBLE);
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		mListener = listener;
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public void setLinearLayout() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		// Unhooks the observer from the old adapter so its later changes no longer toggle this
		// view's empty state.
		RecyclerView.Adapter old = mRecyclerView.getAdapter();
		if (old != null) {
			old.unregisterAdapterDataObserver(mEmptyObserver);
		}
		mRecyclerView.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(mEmptyObserver);
		}
		// Registering triggers no callback, so the empty state is checked here for the new
		// adapter's current count.
		updateEmptyView();
	}

	/**
	 * Shows or hides the refresh spinner; does not call onRefresh.
	 */
	public void setRefreshing(boolean refreshing) {
		mSwipeRefresh.setRefreshing(refreshing);
	}

	public void setPullRefreshEnable(boolean enable) {
		mSwipeRefresh.setEnabled(enable);
	}

	public void setFooterViewBackgroundColor(int colorRes) {
		// Takes a color resource id, not a color value.
		mFooter.setBackgroundColor(getResources().getColor(colorRes));
	}

	public void setEmptyView(View emptyView) {
		if (mEmptyView != null) {
			// Removes the previous empty view so that only one sits over the list; the new one is
			// added after the SwipeRefreshLayout and is drawn above it.
			mContent.removeView(mEmptyView);
		}
		mEmptyView = emptyView;
		mContent.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateEmptyView();
	}

	/**
	 * Whether another page may be asked for with onLoadMore.
	 */
	public void setHasMore(boolean hasMore) {
		// Does not hide the footer or clear a load already running; that is left to
		// setPullLoadMoreCompleted.
		mHasMore = hasMore;
	}

	/**
	 * Ends a refresh or a load-more.
	 */
	public void setPullLoadMoreCompleted() {
		// One call ends both kinds of loading: it clears the load-more flag, hides the footer and
		// stops the refresh spinner.
		mLoadingMore = false;
		mFooter.setVisibility(GONE);
		mSwipeRefresh.setRefreshing(false);
	}

	public void scrollToTop() {
		mRecyclerView.scrollToPosition(0);
	}

	private void updateEmptyView() {
		if (mEmptyView == null) {
			return;
		}
		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		// A null adapter counts as not empty, so the list and not the empty view is shown.
		boolean empty = adapter != null && adapter.getItemCount() == 0;
		mEmptyView.setVisibility(empty ? VISIBLE : GONE);
		mSwipeRefresh.setVisibility(empty ? GONE : VISIBLE);
	}
}
