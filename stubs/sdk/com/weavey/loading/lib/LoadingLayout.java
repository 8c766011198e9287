// Stand-in for the LoadingLayout library (not served by any registry): a frame around the content declared in XML
// that shows either that content or a loading, empty, error or no-network page (the last two with a retry button).
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
	public static final int Success = 0;
	public static final int Empty = 1;
	public static final int Error = 2;
	public static final int No_Network = 3;
	public static final int Loading = 4;

	private int mStatus = Success;
	private View mContentView = null;
	private View mEmptyView;
	private View mErrorView;
	private View mNoNetworkView;
	private View mLoadingView;
	private OnReloadListener mOnReloadListener = null;

	public interface OnReloadListener {
		void onReload(View v);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			mContentView = getChildAt(0);
		}
		mEmptyView = addPage("暂无数据", false, false);
		mErrorView = addPage("加载失败", false, true);
		mNoNetworkView = addPage("网络不可用", false, true);
		mLoadingView = addPage("加载中...", true, false);
		setStatus(mStatus);
	}

	private View addPage(String text, boolean withProgress, boolean withReload) {
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.setClickable(true);
		if (withProgress) {
			page.addView(new ProgressBar(getContext()));
		}
		TextView textView = new TextView(getContext());
		textView.setText(text);
		page.addView(textView);
		if (withReload) {
			Button button = new Button(getContext());
			button.setText("点击重试");
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnReloadListener != null) {
						mOnReloadListener.onReload(v);
					}
				}
			});
			page.addView(button);
		}
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return page;
	}

	public void setStatus(int status) {
		mStatus = status;
		if (mLoadingView == null) {
			// Not inflated yet; onFinishInflate shows it.
			return;
		}
		if (mContentView != null) {
			mContentView.setVisibility(status == Success ? VISIBLE : GONE);
		}
		mEmptyView.setVisibility(status == Empty ? VISIBLE : GONE);
		mErrorView.setVisibility(status == Error ? VISIBLE : GONE);
		mNoNetworkView.setVisibility(status == No_Network ? VISIBLE : GONE);
		mLoadingView.setVisibility(status == Loading ? VISIBLE : GONE);
	}

	public int getStatus() {
		return mStatus;
	}

	public void setOnReloadListener(OnReloadListener listener) {
		mOnReloadListener = listener;
	}
}
