/*
 * A custom View that draws five rows of an adapter's items centred on the selected one and changes
 * the selection by touch. setAdapter and setCurrentItem clamp the selection into the adapter's
 * range and notify the listeners only when the index really changes. onMeasure sizes the view from
 * the adapter's longest label, onDraw paints the rows around mCurrentItem, and onTouchEvent turns
 * drags and taps into setCurrentItem calls.
 */
package com.alvetia.ah.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示选中项和上下各两项；上下拖动按行切换，点上部或下部切换一项
 */
public class WheelView extends View {
	/**
	 * An odd count keeps one middle row (VISIBLE_ITEMS / 2 = 2) for the selection, with two rows
	 * above it and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The row height is 36dp in pixels, computed once. It is used for the width padding and the
	 * preferred height.
	 */
	private final int mItemHeight;
	/**
	 * Drag state: the y of the last touch-down, the item selected at that moment, and whether the
	 * drag covered at least one whole row.
	 */
	private float mDownY;
	private int mDownItem;
	private boolean mMoved;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		// Re-clamps the old index against the new adapter. For example, day index 30 with a 28-day
		// adapter becomes 27, and the listeners fire.
		setCurrentItem(mCurrentItem);
		// The preferred width depends on the adapter's longest label, so the view is measured
		// again.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 选中第 index 项（超出范围时取最近的一项），变化时通知监听
	 */
	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		// With 28 items, an index of 30 gives 27 and -1 gives 0. An empty or missing adapter
		// forces 0.
		int item = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
		// Nothing is notified when the clamped index equals the current one.
		if (item != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = item;
			// Listeners run synchronously after mCurrentItem is updated, so getCurrentItem inside
			// them returns the new index.
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, item);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = mAdapter == null ? -1 : mAdapter.getMaximumLength();
		// With no adapter, length -1 is raised to 4. For the year adapter, length 5 gives five
		// widths of "0" plus one row height.
		int width = (int) (mPaint.measureText("0") * Math.max(length, 4)) + mItemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null) {
			return;
		}
		// Rows are laid out from the real height, so a constrained view draws shorter rows.
		float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
		float centerX = getWidth() / 2f;
		int middle = VISIBLE_ITEMS / 2;
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// Rows whose index falls outside the adapter stay blank. For example, with item 0
			// selected, the top two rows are empty.
			int index = mCurrentItem + row - middle;
			String text = index >= 0 && index < mAdapter.getItemsCount() ? mAdapter.getItem(index) : null;
			if (text == null) {
				continue;
			}
			mPaint.setColor(row == middle ? Color.BLACK : Color.GRAY);
			// Centres the text vertically in its row. ascent is negative, so subtracting half of
			// descent plus ascent moves the baseline below the row's middle.
			float baseline = row * rowHeight + rowHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(text, centerX, baseline, mPaint);
		}
		mPaint.setColor(Color.LTGRAY);
		// Two lines bracket the middle row, which holds the selection.
		canvas.drawLine(0, middle * rowHeight, getWidth(), middle * rowHeight, mPaint);
		canvas.drawLine(0, (middle + 1) * rowHeight, getWidth(), (middle + 1) * rowHeight, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The floor of 1 keeps the divisions below finite while the view has no height yet.
		float rowHeight = Math.max(getHeight() / (float) VISIBLE_ITEMS, 1f);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mDownItem = mCurrentItem;
			mMoved = false;
			// Returning true on down is what makes the view receive the move and up events that
			// follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up selects later items. With 40 pixel rows, an upward drag of 85 pixels
			// gives 2 steps, because the cast truncates toward zero.
			int steps = (int) ((mDownY - event.getY()) / rowHeight);
			if (steps != 0) {
				mMoved = true;
			}
			// The offset is always measured from the item at touch-down, so dragging back to the
			// start restores that item.
			setCurrentItem(mDownItem + steps);
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				// A release without a full-row drag selects the item drawn in the touched row. Row
				// 0 moves two items back, row 4 moves two forward, and the middle row changes
				// nothing.
				int row = (int) (event.getY() / rowHeight);
				setCurrentItem(mCurrentItem + row - VISIBLE_ITEMS / 2);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
