/*
 * Draws the image through a circular clip centred in the view, cutting the corners away.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image cropped to a circle.
 */
public class CircleImageView extends ImageView {

	/**
	 * Reused and reset on each draw rather than allocating a new Path per frame.
	 */
	private final Path mClip = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		// Half the smaller side: a 100 by 60 view gets radius 30, centred at (50, 30).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
