package com.anim.core;

import android.animation.ObjectAnimator;

import com.c.a.an;
import com.c.a.au;

/**
 * Stands in for the property animator of an animation library (under the name the app uses): it
 * animates a property of a target object, handing on to Android's own ObjectAnimator. Listeners
 * added with addListener are told of every frame, with this animator as the value source.
 */
public class PropertyAnimator extends an {
	private final ObjectAnimator animator;

	private PropertyAnimator(ObjectAnimator animator) {
		super(animator);
		this.animator = animator;
	}

	/**
	 * Animates the float property (e.g. "rotationY") of target through the given values.
	 */
	public static PropertyAnimator ofFloat(Object target, String propertyName, float... values) {
		return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	public PropertyAnimator setDuration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/**
	 * The listener is told of every frame (see an.addUpdateListener).
	 */
	public void addListener(au listener) {
		addUpdateListener(listener);
	}

	public void start() {
		animator.start();
	}
}
