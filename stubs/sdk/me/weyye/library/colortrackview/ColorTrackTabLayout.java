// Stand-in for the ColorTrackTabLayout library (not served by any registry): a scrolling strip of tabs, one per
// page of a ViewPager (titled by the adapter's getPageTitle); the selected tab is coloured and underlined.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorTrackTabLayout extends HorizontalScrollView {
	/**
	 * The tab colours are fixed here and no XML attribute is read, whereas the library, built on
	 * the design TabLayout, takes its tab colours from its attributes.
	 */
	private static final int COLOR_NORMAL = 0xFF333333;
	private static final int COLOR_SELECTED = 0xFFF08300;

	private final LinearLayout mTabStrip;
	private final Paint mIndicatorPaint = new Paint();
	private int mIndicatorHeight;
	private int mTabPaddingLeft = 0;
	private int mTabPaddingRight = 0;
	private int mSelected = 0;
	private ViewPager mViewPager = null;
	/**
	 * Only a settled page recolours the tabs, all at once; the library also blends the text colour
	 * of neighbouring tabs while the pager is being dragged.
	 */
	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public ColorTrackTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabStrip = new LinearLayout(context);
		addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
		mIndicatorPaint.setColor(COLOR_SELECTED);
	}

	public void setTabPaddingLeftAndRight(int left, int right) {
		mTabPaddingLeft = left;
		mTabPaddingRight = right;
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			mTabStrip.getChildAt(i).setPadding(left, 0, right, 0);
		}
	}

	public void setSelectedTabIndicatorHeight(int height) {
		mIndicatorHeight = height;
		invalidate();
	}

	/** Makes one tab per page of the pager's adapter; a tab click turns the pager, and the pager moves the selection. */
	public void setupWithViewPager(ViewPager viewPager) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mViewPager = viewPager;
		mTabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(mTabPaddingLeft, 0, mTabPaddingRight, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		viewPager.addOnPageChangeListener(mPageListener);
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		mSelected = position;
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		View tab = mTabStrip.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = mTabStrip.getChildAt(mSelected);
		if (tab != null && mIndicatorHeight > 0) {
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}
}
