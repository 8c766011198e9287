/*
 * Builds a horizontal row of three WheelViews of equal width for year, month and day, each backed
 * by a NumberAdapter. One listener on the year and month wheels rebuilds the day adapter whenever
 * either changes, so the day wheel always has that month's day count. Wheel indexes are offsets:
 * the year is START_YEAR plus the index, and the month and day are the index plus 1.
 */
package com.alvetia.ah.widget.time;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三个滚轮；日的个数随年月变化，getTime 返回 yyyy-MM-dd
 */
public class MainDatePicker {
	/**
	 * Year index 0 stands for this year. Every conversion between a year and a wheel index adds or
	 * subtracts it.
	 */
	private static final int START_YEAR = 1900;

	private final LinearLayout mView;
	private final WheelView mYearWheel;
	private final WheelView mMonthWheel;
	private final WheelView mDayWheel;
	/**
	 * The current year at construction time. The year range stays fixed after that.
	 */
	private final int mEndYear;

	public MainDatePicker(Context context) {
		mEndYear = Calendar.getInstance().get(Calendar.YEAR);
		mView = new LinearLayout(context);
		mView.setOrientation(LinearLayout.HORIZONTAL);
		mYearWheel = addWheel(context);
		mMonthWheel = addWheel(context);
		mDayWheel = addWheel(context);
		mYearWheel.setAdapter(new NumberAdapter(START_YEAR, mEndYear, "年"));
		mMonthWheel.setAdapter(new NumberAdapter(1, 12, "月"));
		// One listener serves both wheels. The day wheel has none, because its changes need no
		// rebuild.
		OnWheelChangedListener updateDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		mYearWheel.addChangingListener(updateDays);
		mMonthWheel.addChangingListener(updateDays);
		// Builds the first day adapter, for year index 0 and January, which gives 31 days.
		updateDays();
	}

	private WheelView addWheel(Context context) {
		WheelView wheel = new WheelView(context);
		mView.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public View getView() {
		return mView;
	}

	/**
	 * 选中某一天，month 从0起
	 */
	public void initDateTimePicker(int year, int month, int day) {
		// Out-of-range values are clamped by setCurrentItem. A year before 1900 selects the first
		// entry, and one after mEndYear selects the last.
		mYearWheel.setCurrentItem(year - START_YEAR);
		mMonthWheel.setCurrentItem(month);
		// Makes the day adapter match the year and month before the day is set, so an impossible
		// day is clamped. For example, day 31 in April becomes 30.
		updateDays();
		mDayWheel.setCurrentItem(day - 1);
	}

	public String getTime() {
		// Turns indexes back into values with zero-padded month and day, for example year index
		// 100, month index 1 and day index 28 give "2000-02-29". The fixed locale keeps ASCII
		// digits whatever the device locale.
		return String.format(Locale.CHINA, "%d-%02d-%02d", START_YEAR + mYearWheel.getCurrentItem(),
				mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// Clearing drops the fields taken from now, so the Calendar holds exactly the first day of
		// the chosen month.
		calendar.clear();
		calendar.set(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
		// getActualMaximum gives that month's length, such as 29 for a February in a leap year.
		// setAdapter then clamps the day index into the new range.
		mDayWheel.setAdapter(new NumberAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
	}

	/**
	 * min 到 max 的整数，带单位
	 */
	private static class NumberAdapter implements WheelAdapter {
		private final int mMin;
		private final int mMax;
		private final String mUnit;

		NumberAdapter(int min, int max, String unit) {
			mMin = min;
			mMax = max;
			mUnit = unit;
		}

		@Override
		public int getItemsCount() {
			// For example, min 1 and max 12 give 12 items.
			return mMax - mMin + 1;
		}

		@Override
		public String getItem(int index) {
			// For example, index 0 of the year adapter gives "1900年".
			return (mMin + index) + mUnit;
		}

		@Override
		public int getMaximumLength() {
			// For example, 1 to 31 with "日" gives 3. WheelView multiplies this by the width of "0"
			// to size itself.
			return String.valueOf(mMax).length() + mUnit.length();
		}
	}
}
