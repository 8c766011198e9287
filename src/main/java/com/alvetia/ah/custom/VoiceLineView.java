/*
 * Draws a sine wave across the middle of the view whose amplitude follows the last value given to
 * setVolume. Each setVolume call redraws the view.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave across the view whose height follows the speaker's volume.
 */
public class VoiceLineView extends View {

	private static final int MAX_VOLUME = 300;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private int mVolume = 0;

	public VoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(0xFF4982B6);
	}

	public void setVolume(int volume) {
		// Volume is clamped to 0..300, so amplitude never exceeds half the view height.
		mVolume = Math.max(0, Math.min(volume, MAX_VOLUME));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float mid = getHeight() / 2f;
		// Example: a height of 100 and a volume of 150 give mid 50 and amplitude 25. At volume 0
		// the 2 px floor still leaves a small wave.
		float amplitude = Math.max(2f, mid * mVolume / MAX_VOLUME);
		mPath.reset();
		mPath.moveTo(0, mid);
		for (int x = 0; x <= getWidth(); x += 4) {
			// The x * 4π / width term draws two full periods across the width, sampled every 4 px.
			// Math.max(1, …) avoids dividing by zero when the width is 0.
			mPath.lineTo(x, mid + amplitude * (float) Math.sin(x * 4 * Math.PI / Math.max(1, getWidth())));
		}
		canvas.drawPath(mPath, mPaint);
	}
}
