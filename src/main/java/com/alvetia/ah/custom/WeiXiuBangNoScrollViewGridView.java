package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid of choices inside a scrolling screen; shows all its rows.
 */
public class WeiXiuBangNoScrollViewGridView extends NoScrollGridView {

	public WeiXiuBangNoScrollViewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
