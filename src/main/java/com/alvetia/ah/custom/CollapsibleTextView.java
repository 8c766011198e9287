/*
 * Builds a description TextView and a toggle TextView in code; setDesc measures the new text after
 * layout and, when it runs past four lines, cuts it to four and shows the toggle, whose clicks
 * switch between full and cut text.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A long text shown at its first lines with "全文" below it to open it in full ("收起" closes).
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 4;
	private final TextView mDesc;
	private final TextView mToggle;
	private boolean mExpanded = false;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mDesc = new TextView(context);
		mDesc.setTextColor(0xFF333333);
		addView(mDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mToggle = new TextView(context);
		mToggle.setTextColor(0xFF4982B6);
		mToggle.setVisibility(GONE);
		mToggle.setOnClickListener(this);
		addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setDesc(CharSequence text, TextView.BufferType type) {
		mDesc.setText(text, type);
		// Unlimited lines first, so the posted check counts the whole text and not a limit left
		// over from earlier text.
		mDesc.setMaxLines(Integer.MAX_VALUE);
		// New text always starts cut, with the toggle hidden until the check finds it needed.
		mExpanded = false;
		mToggle.setVisibility(GONE);
		// The line count is known once the text is laid out.
		mDesc.post(new Runnable() {
			@Override
			public void run() {
				// Text of four lines or fewer keeps its full height and gets no toggle.
				if (mDesc.getLineCount() > COLLAPSED_LINES) {
					mDesc.setMaxLines(COLLAPSED_LINES);
					mToggle.setText("全文");
					mToggle.setVisibility(VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		mExpanded = !mExpanded;
		mDesc.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
		mToggle.setText(mExpanded ? "收起" : "全文");
	}
}
