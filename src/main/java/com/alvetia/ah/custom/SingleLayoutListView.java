package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that pages: with load-more on, a footer asks for the next page when tapped, or by
 * itself (auto load-more) when the list is scrolled to its end. The listener's onLoadMore runs
 * once until onLoadMoreComplete is called. It holds one header of its own, as a pull-to-refresh list
 * does.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView mFooterText;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mCanLoadMore = false;
	private boolean mAutoLoadMore = true;
	private boolean mLoading = false;

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The text sits in a wrapper, so that hiding it leaves no empty row.
		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooterText.setPadding(pad, pad, pad, pad);
		mFooterText.setText("加载更多");
		mFooterText.setVisibility(GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// The list's own (empty) refresh header: the screens count it, adding theirs after it
		// and reading rows from position 1, or 2 under a header of their own.
		addHeaderView(new LinearLayout(context), null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		mFooterText.setVisibility(canLoadMore ? VISIBLE : GONE);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
	}

	/**
	 * Pull-to-refresh is not offered by this list (refreshing is left to the screen), so this
	 * only accepts the callers' switch.
	 */
	public void setCanRefresh(boolean canRefresh) {
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFooterText.setText("加载更多");
	}

	private void loadMore() {
		if (!mCanLoadMore || mLoading || mLoadMoreListener == null) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		mLoadMoreListener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a list that has been moved from its top loads by itself; a short list that fits
		// the screen waits for a tap on the footer.
		if (mAutoLoadMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& canScrollVertically(-1)) {
			loadMore();
		}
	}
}
