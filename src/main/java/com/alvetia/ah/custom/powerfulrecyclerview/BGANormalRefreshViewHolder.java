/*
 * Builds and holds the header and footer TextViews that a BGARefreshLayout places around its list.
 * Texts set here are stored until changeTo shows the matching status. The layout reads the views
 * and the load-more flag through package-private getters and adds the views itself.
 */
package com.alvetia.ah.custom.powerfulrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The look of a BGARefreshLayout: a header line that reads pull-down / release / refreshing,
 * and a footer line shown while a next page loads. isLoadingMoreEnabled false turns load-more
 * off.
 */
public class BGANormalRefreshViewHolder {

	/**
	 * Fixed at construction. BGARefreshLayout asks no delegate for more when this is false.
	 */
	private final boolean mLoadingMoreEnabled;
	private final TextView mHeader;
	private final TextView mFooter;
	private String mPullDownRefreshText = "下拉刷新";
	private String mReleaseRefreshText = "释放更新";
	private String mRefreshingText = "加载中...";

	public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
		mLoadingMoreEnabled = isLoadingMoreEnabled;
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(pad, pad, pad, pad);
		// Both views start hidden. The header shows only once changeTo is given a status other
		// than IDLE.
		mHeader.setVisibility(View.GONE);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(pad, pad, pad, pad);
		mFooter.setText("加载中...");
		mFooter.setVisibility(View.GONE);
	}

	public void setRefreshViewBackgroundColorRes(int colorRes) {
		// colorRes is a color resource id, resolved through the header's resources.
		mHeader.setBackgroundColor(mHeader.getResources().getColor(colorRes));
	}

	public void setPullDownRefreshText(String text) {
		// A new text appears at the next changeTo. A header already showing keeps its old text
		// until the status changes.
		mPullDownRefreshText = text;
	}

	public void setReleaseRefreshText(String text) {
		mReleaseRefreshText = text;
	}

	public void setRefreshingText(String text) {
		mRefreshingText = text;
	}

	public void setLoadingMoreText(String text) {
		// Unlike the header texts, this changes the footer at once.
		mFooter.setText(text);
	}

	boolean isLoadingMoreEnabled() {
		return mLoadingMoreEnabled;
	}

	View getRefreshHeaderView() {
		return mHeader;
	}

	View getLoadMoreFooterView() {
		return mFooter;
	}

	/**
	 * Shows the header for the status, or hides it at IDLE.
	 */
	void changeTo(BGARefreshLayout.RefreshStatus status) {
		switch (status) {
			case PULL_DOWN:
				mHeader.setText(mPullDownRefreshText);
				break;
			case RELEASE_REFRESH:
				mHeader.setText(mReleaseRefreshText);
				break;
			case REFRESHING:
				mHeader.setText(mRefreshingText);
				break;
			// Only IDLE reaches here, so the text is left as it was, and the line below hides the
			// header.
			default:
				break;
		}
		mHeader.setVisibility(status == BGARefreshLayout.RefreshStatus.IDLE ? View.GONE : View.VISIBLE);
	}
}
