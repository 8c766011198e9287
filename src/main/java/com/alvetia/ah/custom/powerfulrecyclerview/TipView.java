package com.alvetia.ah.custom.powerfulrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A short notice over a list ("刷新成功"), shown for two seconds.
 */
public class TipView extends TextView {

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			setVisibility(GONE);
		}
	};

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void show(String text) {
		setText(text);
		show();
	}

	/**
	 * Shows the notice with its current text.
	 */
	public void show() {
		removeCallbacks(mHide);
		setVisibility(VISIBLE);
		postDelayed(mHide, 2000);
	}
}
