/*
 * Shows a date wheel in a popup at the bottom of the screen, with cancel and confirm buttons. Call
 * initDateView first because it creates mDatePicker and the content view. initTimePicker needs
 * mDatePicker, and the popup wraps mContentView. The dismiss listener runs on every close,
 * including the one after confirm, so mConfirmed is what stops a confirmed choice from also
 * reporting onCancle.
 */
package com.alvetia.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvetia.ah.custom.OnDatePickerDissmis;
import com.alvetia.ah.widget.time.MainDatePicker;
import com.alvetia.app.agricultural.R;

import java.util.Calendar;

/**
 * 底部弹出的日期选择（生日）：确定时把 MainDatePicker 交给 onDissmis.onConfirm，否则关闭时 onCancle
 */
public class CommonDatePicker {
	/** 选择结果的监听 */
	public OnDatePickerDissmis onDissmis = null;

	private final Activity mActivity;
	private MainDatePicker mDatePicker = null;
	private LinearLayout mContentView = null;
	private PopupWindow mPopupWindow = null;
	/**
	 * Reset to false on each show and set true only by the confirm button.
	 */
	private boolean mConfirmed = false;

	public CommonDatePicker(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 建立滚轮和"取消"、"确定"按钮
	 */
	public void initDateView() {
		mDatePicker = new MainDatePicker(mActivity);
		mContentView = new LinearLayout(mActivity);
		mContentView.setOrientation(LinearLayout.VERTICAL);
		mContentView.setBackgroundColor(Color.WHITE);

		LinearLayout buttons = new LinearLayout(mActivity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(mActivity);
		cancel.setId(R.id.cancelButton);
		cancel.setText("取消");
		Button sure = new Button(mActivity);
		sure.setId(R.id.sureButton);
		sure.setText("确定");
		// Equal weights with zero width split the button row in half.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mContentView.addView(buttons);
		mContentView.addView(mDatePicker.getView());

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before closeWindow so the dismiss listener, which runs during dismiss, sees
				// the confirm and skips onCancle.
				mConfirmed = true;
				if (onDissmis != null) {
					onDissmis.onConfirm(mDatePicker);
				}
				closeWindow();
			}
		});
	}

	/**
	 * 滚轮选中今天
	 */
	public void initTimePicker() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so in March this passes 2 unchanged.
		mDatePicker.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void showUserBirthdayPopupWindow() {
		// The popup is built on first show and reused after that, so the listener is attached
		// once.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// With a background set and outside touch enabled, a tap outside dismisses the popup,
			// and that counts as a cancel.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (!mConfirmed && onDissmis != null) {
						onDissmis.onCancle();
					}
				}
			});
		}
		// A second show while already open does nothing, so an open session keeps its mConfirmed.
		if (!mPopupWindow.isShowing()) {
			mConfirmed = false;
			mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	public void closeWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
