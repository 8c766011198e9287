package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away when the content is
 * pushed up, and comes back when the content, at its top, is pulled down. The content below
 * the header fills the whole height once the header is gone.
 */
public class HeaderViewLinear extends LinearLayout {

	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);
	}

	private final HeaderScrollHelper mHelper = new HeaderScrollHelper();
	private final int mTouchSlop;
	private OnScrollListener mListener;
	private int mMaxY = 0;
	private float mLastY;

	public HeaderViewLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
		mHelper.setCurrentScrollableContainer(container);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, heightMeasureSpec, 0);
		LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
		mMaxY = getChildAt(0).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The children get the height plus the header's, so the rest fills the view without it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mLastY;
				if (Math.abs(dy) > mTouchSlop && ((dy < 0 && getScrollY() < mMaxY)
						|| (dy > 0 && getScrollY() > 0 && isContentTop()))) {
					mLastY = ev.getY();
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollBy(0, (int) (mLastY - ev.getY()));
				mLastY = ev.getY();
				return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		y = Math.max(0, Math.min(y, mMaxY));
		super.scrollTo(x, y);
		if (mListener != null && mMaxY > 0) {
			mListener.onScroll(y, mMaxY);
		}
	}

	/**
	 * Whether the scrolling content is at its top, so that pulling down shows the header.
	 */
	protected boolean isContentTop() {
		return mHelper.isTop();
	}
}
