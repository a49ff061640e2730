package com.c.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for the obfuscated value animator (an) of an animation library: hands on to Android's
 * own android.animation.ValueAnimator (an ObjectAnimator for property animations).
 */
public class an {
	private final ValueAnimator animator;

	public an(ValueAnimator animator) {
		this.animator = animator;
	}

	/** The animated value of the current frame (a Float for float animations). */
	public Object j() {
		return animator.getAnimatedValue();
	}

	/** Tells listener of every frame, handing it this animator. */
	public void addUpdateListener(final au listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.onAnimationUpdate(an.this);
			}
		});
	}
}
