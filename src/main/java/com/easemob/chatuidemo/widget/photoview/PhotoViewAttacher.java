package com.easemob.chatuidemo.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.ah.photoutils.photoview.SDK16;

/**
 * Zoom and pan for a PhotoView: the picture is fitted into the view, pinching zooms it between 1x
 * and 3x, a double tap zooms to 1.75x and back, a drag moves a zoomed picture. A single tap goes
 * to the OnViewTapListener, or else to the view's click listener; a long press to its long click
 * listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3f;
	private static final long ZOOM_DURATION = 200;

	private final ImageView imageView;
	// baseMatrix fits the picture into the view; suppMatrix is the user's zoom and move on top.
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > MIN_SCALE) {
					suppMatrix.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				zoomTo(target, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				} else {
					PhotoViewAttacher.this.imageView.performClick();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				PhotoViewAttacher.this.imageView.performLongClick();
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
						suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		if (Build.VERSION.SDK_INT >= 19) {
			// Double tap zooms by itself; the detector's own double-tap-and-drag would fight it.
			scaleDetector.setQuickScaleEnabled(false);
		}
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			// A zoomed picture keeps the drag from the pager around it.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Fits the picture into the view anew and drops the zoom; after a new picture or size.
	 */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF target = new RectF(0, 0, width, height);
			baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomTo(final float target, final float x, final float y) {
		final float start = getScale();
		final long startTime = SystemClock.uptimeMillis();
		imageView.post(new Runnable() {
			@Override
			public void run() {
				float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / ZOOM_DURATION);
				float scale = start + (target - start) * t;
				float current = getScale();
				suppMatrix.postScale(scale / current, scale / current, x, y);
				apply();
				if (t < 1f) {
					if (Build.VERSION.SDK_INT >= 16) {
						SDK16.postOnAnimation(imageView, this);
					} else {
						imageView.postDelayed(this, 16);
					}
				}
			}
		});
	}

	// Keeps the picture on screen: centred where smaller than the view, edge to edge where larger.
	private void apply() {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			suppMatrix.postTranslate(shift(rect.left, rect.right, imageView.getWidth()),
					shift(rect.top, rect.bottom, imageView.getHeight()));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
