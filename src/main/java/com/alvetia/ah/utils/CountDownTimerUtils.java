/*
 * Drives a verification-code countdown. Each tick locks the phone field, disables the button and
 * shows the seconds left. onFinish restores focus, enables the button and reapplies the text
 * colors saved at construction.
 */
package com.alvetia.ah.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

/**
 * 获取验证码的倒计时：计时中按钮不可点、手机号不可改，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {
	private final Activity mActivity;
	private final EditText mPhoneEdit;
	private final Button mButton;
	private final ColorStateList mTextColors;

	public CountDownTimerUtils(Activity activity, EditText phoneEdit, Button button, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		mActivity = activity;
		mPhoneEdit = phoneEdit;
		mButton = button;
		mTextColors = button.getTextColors();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Cancels itself once the activity is finishing, so the timer stops touching that
		// activity's views.
		if (mActivity.isFinishing()) {
			cancel();
			return;
		}
		mPhoneEdit.setFocusable(false);
		mPhoneEdit.setFocusableInTouchMode(false);
		mButton.setEnabled(false);
		mButton.setTextColor(Color.GRAY);
		// Rounds up to whole seconds: 59001 ms left shows 60, and 59000 shows 59.
		mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		mPhoneEdit.setFocusable(true);
		mPhoneEdit.setFocusableInTouchMode(true);
		mButton.setEnabled(true);
		mButton.setTextColor(mTextColors);
		mButton.setText("重新获取");
	}
}
