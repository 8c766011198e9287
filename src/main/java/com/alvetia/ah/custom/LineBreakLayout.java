/*
 * Lays children out in wrapping rows, with a fixed gap between children and between rows.
 * onMeasure and onLayout each run the same wrapping rule over the visible children. They must stay
 * in step, or children would be placed outside the size that was measured.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit.
 */
public class LineBreakLayout extends LinearLayout {

	private final int mSpace;

	public LineBreakLayout(Context context) {
		this(context, null);
	}

	public LineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The gap is 8dp; at a density of 2 it is 16 px.
		mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit every child fits, so all of them go on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test puts a child that is wider than a row on a row of its own, instead of
			// wrapping before it and leaving an empty row. Example with a 200 px limit and a 16 px
			// gap: children 100 and 120 wide give x = 116 after the first. Then 116 + 120 > 200,
			// so the second child starts a new row.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight + mSpace;
				rowHeight = 0;
			}
			x += w + mSpace;
			// x carries one trailing gap, which is taken off here. In the example usedWidth ends
			// at 120.
			usedWidth = Math.max(usedWidth, x - mSpace);
			rowHeight = Math.max(rowHeight, h);
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		usedWidth += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// x and maxX are measured from the view's left edge, padding included. The test below is
		// the same as in onMeasure, where x starts at 0 and the limit is width minus both
		// paddings.
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > getPaddingLeft() && x + w > maxX) {
				x = getPaddingLeft();
				y += rowHeight + mSpace;
				rowHeight = 0;
			}
			// Margins offset the child inside its slot; the slot width w already includes them.
			int left = x + lp.leftMargin, top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w + mSpace;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
