/*
 * Draws one month as a six-by-seven grid of day numbers and lets the user pick a day by tapping
 * it. The selected year, month and day drive both drawing and hit-testing. onDraw and onTouchEvent
 * use the same offset-plus-day cell index, so a tap maps back to the number drawn in that cell.
 * onLeftClick, onRightClick and setTodayToView change the shown month, refresh the optional
 * TextView caption and redraw. A tap changes only the day and then fires the DateClick callback
 * through performClick.
 */
package com.tt.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 月历：6行7列，点一个日期即选中它并回调 DateClick；月份从0起，与 Calendar.MONTH 相同
 */
public class MonthDateView extends View {
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;

	/**
	 * The selected date, which is also the month being shown.
	 */
	private int mSelYear;
	private int mSelMonth;
	private int mSelDay;
	/**
	 * Today's date, read once in the constructor; gray past days and setTodayToView both use this
	 * captured value.
	 */
	private final int mCurrYear;
	private final int mCurrMonth;
	private final int mCurrDay;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fixed row height of 44dp in pixels; onMeasure asks for six of these.
	 */
	private final int mRowHeight;
	private TextView mTextView;
	private DateClick mDateClick;
	/**
	 * Touch-down position, compared with the up position to tell a tap from a drag.
	 */
	private int mDownX;
	private int mDownY;

	public interface DateClick {
		void onClickOnDate();
	}

	public MonthDateView(Context context) {
		this(context, null);
	}

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar calendar = Calendar.getInstance();
		mCurrYear = calendar.get(Calendar.YEAR);
		mCurrMonth = calendar.get(Calendar.MONTH);
		mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
		mSelYear = mCurrYear;
		mSelMonth = mCurrMonth;
		mSelDay = mCurrDay;
		mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
				getResources().getDisplayMetrics());
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With wrap-content this asks for six rows of 44dp; an exact or smaller limit from the
		// parent wins.
		int height = resolveSize(mRowHeight * ROWS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Cells divide the actual size, so the grid stretches to whatever height the parent gave.
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		int offset = getFirstDayOffset(mSelYear, mSelMonth);
		int days = getMonthDays(mSelYear, mSelMonth);
		for (int day = 1; day <= days; day++) {
			// The cell index counts from the top-left. A month starting on Wednesday has offset 3,
			// so day 10 sits at index 12: column 12 % 7 = 5, row 12 / 7 = 1. A 31-day month with
			// offset 6 ends at index 36, inside the 42 cells.
			int index = offset + day - 1;
			float cx = (index % COLUMNS + 0.5f) * cellW;
			float cy = (index / COLUMNS + 0.5f) * cellH;
			// The selected day gets a filled circle and white text; the paint is shared, so its
			// color must be reset before the text is drawn.
			if (day == mSelDay) {
				mPaint.setColor(Color.parseColor("#3DB464"));
				canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
				mPaint.setColor(Color.WHITE);
			} else if (isBeforeToday(mSelYear, mSelMonth, day)) {
				mPaint.setColor(Color.GRAY);
			} else {
				mPaint.setColor(Color.BLACK);
			}
			// ascent is negative and descent positive, so this moves the baseline to center the
			// glyphs vertically on cy.
			float baseline = cy - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(String.valueOf(day), cx, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Returning true on down is what makes the view receive the matching up event.
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) event.getX();
			mDownY = (int) event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int upX = (int) event.getX();
			int upY = (int) event.getY();
			// Movement under 10 pixels in each direction counts as a tap; the size check avoids
			// dividing by zero before layout.
			if (Math.abs(upX - mDownX) < 10 && Math.abs(upY - mDownY) < 10 && getWidth() > 0 && getHeight() > 0) {
				// min puts a touch exactly on the right or bottom edge into the last column or
				// row.
				int column = Math.min(upX * COLUMNS / getWidth(), COLUMNS - 1);
				int row = Math.min(upY * ROWS / getHeight(), ROWS - 1);
				// Reverses the drawing index: with offset 3, row 1 column 5 gives 7 + 5 - 3 + 1 =
				// 10. Blank cells before the 1st or after the last day give a value outside the
				// month and are ignored.
				int day = row * COLUMNS + column - getFirstDayOffset(mSelYear, mSelMonth) + 1;
				if (day >= 1 && day <= getMonthDays(mSelYear, mSelMonth)) {
					mSelDay = day;
					invalidate();
					performClick();
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * 点击即选中当前选中的日期（默认今天）
	 */
	@Override
	public boolean performClick() {
		// Any OnClickListener runs first, then the DateClick callback; mSelDay is already updated,
		// so the callback can read the new day through the getters.
		boolean handled = super.performClick();
		if (mDateClick != null) {
			mDateClick.onClickOnDate();
		}
		return handled;
	}

	/**
	 * Sets the caption at once so it shows the current month before any navigation.
	 */
	public void setTextView(TextView textView) {
		mTextView = textView;
		updateText();
	}

	public void setDateClick(DateClick dateClick) {
		mDateClick = dateClick;
	}

	public int getmSelYear() {
		return mSelYear;
	}

	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	/**
	 * 上一个月
	 */
	public void onLeftClick() {
		// Wraps from January (0) to December (11) of the previous year.
		if (mSelMonth == 0) {
			setSelectMonth(mSelYear - 1, 11);
		} else {
			setSelectMonth(mSelYear, mSelMonth - 1);
		}
	}

	/**
	 * 下一个月
	 */
	public void onRightClick() {
		// Wraps from December (11) to January (0) of the next year.
		if (mSelMonth == 11) {
			setSelectMonth(mSelYear + 1, 0);
		} else {
			setSelectMonth(mSelYear, mSelMonth + 1);
		}
	}

	/**
	 * 回到今天
	 */
	public void setTodayToView() {
		mSelYear = mCurrYear;
		mSelMonth = mCurrMonth;
		mSelDay = mCurrDay;
		updateText();
		invalidate();
	}

	private void setSelectMonth(int year, int month) {
		mSelYear = year;
		mSelMonth = month;
		// Keeps the selected day inside the new month: the 31st becomes the 28th when moving into
		// a 28-day February.
		mSelDay = Math.min(mSelDay, getMonthDays(year, month));
		updateText();
		invalidate();
	}

	private void updateText() {
		if (mTextView != null) {
			mTextView.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
		}
	}

	/**
	 * Compares year, then month, then day against the captured today; days earlier than today are
	 * drawn gray.
	 */
	private boolean isBeforeToday(int year, int month, int day) {
		if (year != mCurrYear) {
			return year < mCurrYear;
		}
		if (month != mCurrMonth) {
			return month < mCurrMonth;
		}
		return day < mCurrDay;
	}

	private static int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time and other fields so set() means exactly the first of that
		// month; getActualMaximum then returns 28 to 31, leap years included.
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// 每月1号之前空出的格数，周日为第一列
	private static int getFirstDayOffset(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this gives 0 to 6 blank cells; a
		// month starting on Saturday leaves six.
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}
}
