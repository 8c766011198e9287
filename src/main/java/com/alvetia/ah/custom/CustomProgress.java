/*
 * Builds a spinner and message text in code inside a translucent box; show fills in the message
 * and cancel rules before showing, and dismissDia closes the dialog only while it is showing.
 */
package com.alvetia.ah.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner with an optional message.
 */
public class CustomProgress extends Dialog {

	private final TextView mMessage;

	public CustomProgress(Context context) {
		super(context);
		// Must come before setContentView, since a window feature can't be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp in pixels: at density 2.0 the padding is 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.WHITE);
		layout.addView(mMessage);
		setContentView(layout);
		// A transparent window background leaves only the dark box visible, with no default dialog
		// frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Shows this dialog with the message (none when empty); cancelListener may be null.
	 */
	public void show(Context context, CharSequence message, boolean cancelable,
			OnCancelListener cancelListener) {
		mMessage.setText(message);
		// TextUtils.isEmpty treats null as empty, so both null and "" hide the text view.
		mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		show();
	}

	public void dismissDia() {
		if (isShowing()) {
			dismiss();
		}
	}
}
