/*
 * Extends TextSwitcher, which uses makeView to build its two single-line TextViews. next()
 * installs slide animations: setText then slides the new text in from below while the old one
 * leaves upward. Both use DURATION.
 */
package com.alvetia.ah.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 首页公告：单行文字，每次 next() 后的 setText 从下往上滚入
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * Length of each slide, in milliseconds.
	 */
	private static final long DURATION = 300;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory builds the switcher's child views, so it must run before any setText.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(Color.DKGRAY);
		return textView;
	}

	/**
	 * 下一条文字的滚动动画
	 */
	public void next() {
		// 1f and -1f are fractions of the view's own height: the new text starts one line below
		// and ends in place, while the old one moves one line up out of sight.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private static Animation slide(float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
