package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment text of news and posts: opens closed at a few lines (see ExpandTextView).
 */
public class MyTextView extends ExpandTextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
