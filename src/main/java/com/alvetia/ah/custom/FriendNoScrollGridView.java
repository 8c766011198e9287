package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of a friend-circle entry; shows all its rows.
 */
public class FriendNoScrollGridView extends NoScrollGridView {

	public FriendNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
