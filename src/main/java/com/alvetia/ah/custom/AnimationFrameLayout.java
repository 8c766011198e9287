/*
 * Pulses each child view with its own endless grow-and-fade animation and clears them all on stop;
 * nothing is tracked between the two calls.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * The listening mark of the voice dialog: its children pulse while the user speaks.
 */
public class AnimationFrameLayout extends FrameLayout {

	public AnimationFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		for (int i = 0; i < getChildCount(); i++) {
			AnimationSet set = new AnimationSet(true);
			// Scales from 1 to 1.3 about the child's centre, so a 100 px child grows to 130 px
			// without shifting.
			ScaleAnimation scale = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			AlphaAnimation alpha = new AlphaAnimation(1f, 0.4f);
			for (Animation a : new Animation[] { scale, alpha }) {
				a.setRepeatCount(Animation.INFINITE);
				a.setRepeatMode(Animation.REVERSE);
				set.addAnimation(a);
			}
			// Both animations repeat with REVERSE and get the set's 600 ms, so a full
			// grow-and-shrink pulse lasts 1.2 s, until cleared.
			set.setDuration(600);
			getChildAt(i).startAnimation(set);
		}
	}

	public void stopAnimation() {
		for (int i = 0; i < getChildCount(); i++) {
			// Clearing drops the animation, so each child returns to its normal size and full
			// opacity.
			getChildAt(i).clearAnimation();
		}
	}
}
