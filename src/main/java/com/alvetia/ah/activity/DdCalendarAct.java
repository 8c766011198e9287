package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.datepicker.MonthDateView;

/**
 * Picks a date, any month back or forth (a garage's founding date lies behind, an operation's
 * ahead). A tap on a day returns it as "time", "yyyy-MM-dd".
 */
public class DdCalendarAct extends BaseActivity {

	private MonthDateView mMonthDateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		initView();
		setTitle("时间");
		mMonthDateView = (MonthDateView) findViewById(R.id.monthDateView);
		mMonthDateView.setTextView((TextView) findViewById(R.id.date_text));
		mMonthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {
				// The view's month counts from 0.
				String time = String.format("%d-%02d-%02d", mMonthDateView.getmSelYear(),
						mMonthDateView.getmSelMonth() + 1, mMonthDateView.getmSelDay());
				setResult(RESULT_OK, new Intent().putExtra("time", time));
				finish();
			}
		});
		findViewById(R.id.leftLayout).setOnClickListener(this);
		findViewById(R.id.rightLayout).setOnClickListener(this);
		findViewById(R.id.tv_today).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftLayout:
			mMonthDateView.onLeftClick();
			break;
		case R.id.rightLayout:
			mMonthDateView.onRightClick();
			break;
		case R.id.tv_today:
			mMonthDateView.setTodayToView();
			break;
		default:
			break;
		}
	}
}
