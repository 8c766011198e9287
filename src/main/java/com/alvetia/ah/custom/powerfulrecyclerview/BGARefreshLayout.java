/*
 * Adds pull-to-refresh and load-more to the first RecyclerView among its children. Touch handling
 * moves mStatus through IDLE, PULL_DOWN and RELEASE_REFRESH to REFRESHING. The view holder mirrors
 * each status on the header. The list's scroll listener asks the delegate for the next page, and
 * mLoadingMore blocks further asks until endLoadingMore. setRefreshViewHolder must be called
 * before either feature works, because canPullDown and beginLoadingMore both need the holder.
 */
package com.alvetia.ah.custom.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-down refresh and load-more around a list (the RecyclerView among its children). Pulling
 * down the list at its top past a threshold and letting go begins a refresh; scrolling to the
 * list's end asks the delegate for the next page. Both run until endRefreshing / endLoadingMore.
 * The header and footer come from the BGANormalRefreshViewHolder.
 */
public class BGARefreshLayout extends LinearLayout {

	public enum RefreshStatus {
		IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
	}

	public interface BGARefreshLayoutDelegate {
		void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

		/**
		 * Returns false when there is nothing more to load (no loading footer is shown).
		 */
		boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
	}

	private final int mTouchSlop;
	/**
	 * At a density of 2 this is 120 px. The pull is halved below, so the finger must travel more
	 * than 240 px.
	 */
	private final int mReleaseDistance;
	private BGARefreshLayoutDelegate mDelegate;
	private BGANormalRefreshViewHolder mViewHolder;
	private RecyclerView mRecyclerView;
	private RefreshStatus mStatus = RefreshStatus.IDLE;
	private boolean mPullDownRefreshEnable = true;
	private boolean mIsShowLoadingMoreView = true;
	/**
	 * True from a delegate that accepted a load until endLoadingMore. It keeps onScrolled from
	 * asking again for the same page.
	 */
	private boolean mLoadingMore = false;
	private float mDownY;

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content shares the height with the header and footer added later.
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
			if (lp.height == LayoutParams.MATCH_PARENT) {
				// Only MATCH_PARENT children are changed; the others keep their own height. With
				// weight 1 the content takes whatever the header and footer leave.
				lp.height = 0;
				lp.weight = 1;
			}
		}
		// The search is depth-first, so a nested list is found too. Without one there is no
		// load-more, and a pull-down is allowed at any time.
		mRecyclerView = findRecyclerView(this);
		if (mRecyclerView != null) {
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// onScrolled also runs with dy 0 after layout. A short list that fits and sits
					// at its top therefore loads nothing until it is moved. A list scrolled to its
					// end does load.
					if ((dy > 0 || recyclerView.canScrollVertically(-1)) && !recyclerView.canScrollVertically(1)) {
						beginLoadingMore();
					}
				}
			});
		}
	}

	public void setDelegate(BGARefreshLayoutDelegate delegate) {
		mDelegate = delegate;
	}

	public void setRefreshViewHolder(BGANormalRefreshViewHolder viewHolder) {
		// Replacing the holder removes the old views first, so only one header and one footer are
		// ever attached.
		if (mViewHolder != null) {
			removeView(mViewHolder.getRefreshHeaderView());
			removeView(mViewHolder.getLoadMoreFooterView());
		}
		mViewHolder = viewHolder;
		// The header goes first, above the content, and the footer goes last.
		addView(viewHolder.getRefreshHeaderView(), 0,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(viewHolder.getLoadMoreFooterView(),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPullDownRefreshEnable(boolean enable) {
		mPullDownRefreshEnable = enable;
	}

	public void setIsShowLoadingMoreView(boolean isShow) {
		mIsShowLoadingMoreView = isShow;
	}

	public RefreshStatus getCurrentRefreshStatus() {
		return mStatus;
	}

	/**
	 * Shows the refreshing header and tells the delegate, as a pull-down would.
	 */
	public void beginRefreshing() {
		// A second call during a refresh is ignored, so the delegate hears once per refresh.
		if (mStatus == RefreshStatus.REFRESHING) {
			return;
		}
		changeStatus(RefreshStatus.REFRESHING);
		if (mDelegate != null) {
			mDelegate.onBGARefreshLayoutBeginRefreshing(this);
		}
	}

	public void endRefreshing() {
		// This also resets a pull in progress to IDLE and hides the header.
		changeStatus(RefreshStatus.IDLE);
	}

	public void endLoadingMore() {
		mLoadingMore = false;
		if (mViewHolder != null) {
			mViewHolder.getLoadMoreFooterView().setVisibility(GONE);
		}
	}

	private void beginLoadingMore() {
		// No page is asked for while a refresh runs, while a page is loading, or before a delegate
		// and holder are set.
		if (mDelegate == null || mViewHolder == null || !mViewHolder.isLoadingMoreEnabled() || mLoadingMore
				|| mStatus == RefreshStatus.REFRESHING) {
			return;
		}
		// On false, mLoadingMore stays false, so the next scroll at the end asks again.
		if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
			mLoadingMore = true;
			if (mIsShowLoadingMoreView) {
				mViewHolder.getLoadMoreFooterView().setVisibility(VISIBLE);
			}
		}
	}

	private void changeStatus(RefreshStatus status) {
		mStatus = status;
		if (mViewHolder != null) {
			mViewHolder.changeTo(status);
		}
	}

	private boolean canPullDown() {
		// A pull is allowed only with a holder, outside a refresh, and while the list cannot
		// scroll up any further.
		return mPullDownRefreshEnable && mViewHolder != null && mStatus != RefreshStatus.REFRESHING
				&& (mRecyclerView == null || !mRecyclerView.canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Only a downward drag past the touch slop, over a list at its top, is taken from the
			// child. Upward drags stay with the list.
			return ev.getY() - mDownY > mTouchSlop && canPullDown();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				// A DOWN that reaches this layout directly is kept only if a pull could start, so
				// later MOVE events arrive here.
				return canPullDown();
			case MotionEvent.ACTION_MOVE:
				if (mStatus != RefreshStatus.REFRESHING) {
					// Halving the finger's travel makes the header lag behind it. Example: 300 px
					// of travel gives 150, which is past a 120 px threshold, so the status is
					// RELEASE_REFRESH.
					float distance = (ev.getY() - mDownY) / 2;
					changeStatus(distance <= 0 ? RefreshStatus.IDLE
							: distance > mReleaseDistance ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mStatus == RefreshStatus.RELEASE_REFRESH) {
					// Setting the field directly, without changeStatus, keeps the header from
					// being hidden for a moment. beginRefreshing then shows the refreshing text
					// and tells the delegate.
					mStatus = RefreshStatus.IDLE;
					beginRefreshing();
				} else if (mStatus != RefreshStatus.REFRESHING) {
					changeStatus(RefreshStatus.IDLE);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private static RecyclerView findRecyclerView(View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				RecyclerView found = findRecyclerView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
