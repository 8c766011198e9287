package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of an article block; the list keeps its data in the view's tag.
 */
public class DataImageView extends ImageView {

	public DataImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
