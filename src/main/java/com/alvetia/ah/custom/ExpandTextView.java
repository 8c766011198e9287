package com.alvetia.ah.custom;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that opens closed: cut to the set number of lines with "...全文" at the end, which
 * opens it in full with "收起" to close it again. initWidth gives the width the lines are
 * counted at.
 */
public class ExpandTextView extends TextView {

	private static final String OPEN = "...全文";
	private static final String CLOSE = " 收起";
	private int mWidth = 0;
	private int mMaxLines = 0;
	private boolean mExpanded = false;
	private CharSequence mText = "";

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initWidth(int width) {
		mWidth = width;
	}

	/**
	 * The number of lines of the closed text; the view itself is not limited.
	 */
	@Override
	public void setMaxLines(int maxLines) {
		mMaxLines = maxLines;
	}

	public void setCloseText(CharSequence text) {
		mText = text == null ? "" : text;
		mExpanded = false;
		showText();
	}

	private void showText() {
		if (mWidth <= 0 || mMaxLines <= 0) {
			setText(mText);
			return;
		}
		Layout layout = new StaticLayout(mText, getPaint(), mWidth, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		if (layout.getLineCount() <= mMaxLines) {
			setText(mText);
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String tail;
		if (mExpanded) {
			builder.append(mText);
			tail = CLOSE;
		} else {
			// Room for the tail is made by dropping as many characters from the last line.
			int end = Math.max(0, layout.getLineEnd(mMaxLines - 1) - OPEN.length() - 1);
			builder.append(mText.subSequence(0, end));
			tail = OPEN;
		}
		int start = builder.length();
		builder.append(tail);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				mExpanded = !mExpanded;
				showText();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(0xFF4982B6);
			}
		}, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(builder);
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
