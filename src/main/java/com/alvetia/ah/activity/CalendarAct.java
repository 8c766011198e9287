/*
 * Shows a month calendar and returns the tapped date as a "time" extra, but only for today or a
 * later day; earlier dates are ignored. The current year, month and day are read once in setUpView
 * and act as the lower bound. The left, right and today controls move the MonthDateView. After
 * each move, canClick reads its selected year and month and enables the back control only while
 * that month is after the current one.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.datepicker.MonthDateView;

import java.util.Calendar;

/**
 * 日历选择界面
 *
 */
public class CalendarAct extends BaseActivity {
    private int mCurrYear;// 当前的年份
    private int mCurrMonth;// 当前的月份
    private int mCurrDay;// 当前的日期
    private int mClickMonth;// 点击的月份
    private int mClickYear;// 点击的年份
    private Intent mIntent = null;
    MonthDateView mMonthDateView;
    TextView mTodayText;
    TextView mDateText;
    TextView mRightText;
    TextView mLeftText;
    LinearLayout mRightLayout;
    LinearLayout mLeftLayout;
    ImageButton mLeftImage;
    ImageButton mRightImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initView();
        setTitle("时间");
        setUpView();
        initListener();
    }

    protected void setUpView() {
        mMonthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        mTodayText = (TextView) findViewById(R.id.tv_today);
        mDateText = (TextView) findViewById(R.id.date_text);
        mRightText = (TextView) findViewById(R.id.rightText);
        mLeftText = (TextView) findViewById(R.id.leftText);
        mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mLeftImage = (ImageButton) findViewById(R.id.iv_left);
        mRightImage = (ImageButton) findViewById(R.id.iv_right);
        // 获取当前的年月日
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0); it is compared directly with getmSelMonth
        // below, and 1 is added only when building the output text.
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        //当前月不能向左点击
        mLeftLayout.setClickable(false);
        mMonthDateView.setTextView(mDateText);
        mMonthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                int year = mMonthDateView.getmSelYear();
                int month = mMonthDateView.getmSelMonth();
                int day = mMonthDateView.getmSelDay();
                // 点击的年份不早于当前年份
                if (year >= mCurrYear) {
                    if (year == mCurrYear && month < mCurrMonth) {
                        // 早于当前月份，不可选择
                    } else {
                        // 不早于当前月份
                        if (year == mCurrYear && month == mCurrMonth) {
                            // 同年同月
                            if (day >= mCurrDay) {
                                if (mIntent == null) {
                                    mIntent = new Intent();
                                }
                                // The month is shifted to one-based and no part is zero-padded:
                                // year Y, month index 2 and day 5 give "Y-3-5".
                                mIntent.putExtra("time", year + "-" + (month + 1) + "-" + day);
                                setResult(RESULT_OK, mIntent);
                                finish();
                            }
                        } else {
                            // 之后的月份
                            if (mIntent == null) {
                                mIntent = new Intent();
                            }
                            mIntent.putExtra("time", year + "-" + (month + 1) + "-" + day);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }

                    }
                }
            }
        });
    }

    public void initListener() {
        mLeftLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so the left control is disabled only
        // after its listener is attached.
        mLeftLayout.setClickable(false);
        mRightLayout.setOnClickListener(this);
        mTodayText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftLayout:
                mMonthDateView.onLeftClick();
                // The selected year and month are read after the move so canClick judges the new
                // position.
                mClickMonth = mMonthDateView.getmSelMonth();
                mClickYear = mMonthDateView.getmSelYear();
                canClick();
                break;

            case R.id.rightLayout:
                mMonthDateView.onRightClick();
                mClickMonth = mMonthDateView.getmSelMonth();
                mClickYear = mMonthDateView.getmSelYear();
                canClick();
                break;

            case R.id.tv_today:
                mMonthDateView.setTodayToView();
                mClickMonth = mMonthDateView.getmSelMonth();
                mClickYear = mMonthDateView.getmSelYear();
                canClick();
                break;

            default:
                break;
        }
    }

    /**
     * 判断是否可以左点击
     */
    private void canClick() {
        // Back is disabled for any month at or before the current one. With current month index 5,
        // showing index 5 disables it, index 6 enables it, and any month of a later year enables
        // it.
        if (mClickYear < mCurrYear) {
            mLeftImage.setBackgroundResource(R.drawable.left_wxz);
            mLeftLayout.setClickable(false);
            mLeftText.setTextColor(getResources().getColor(R.color.gray));
        } else if (mClickYear == mCurrYear) {
            if (mClickMonth <= mCurrMonth) {
                mLeftImage.setBackgroundResource(R.drawable.left_wxz);
                mLeftLayout.setClickable(false);
                mLeftText.setTextColor(getResources().getColor(R.color.gray));
            } else {
                mLeftImage.setBackgroundResource(R.drawable.left_xz);
                mLeftLayout.setClickable(true);
                // Enabled text takes the right label's colors so both controls match.
                mLeftText.setTextColor(mRightText.getTextColors());
            }
        } else {
            mLeftImage.setBackgroundResource(R.drawable.left_xz);
            mLeftLayout.setClickable(true);
            mLeftText.setTextColor(mRightText.getTextColors());
        }
    }

}
