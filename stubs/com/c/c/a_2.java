package com.c.c;

import android.view.View;

/**
 * Stand-in for the obfuscated view helper (a_2) of an animation library: static accessors for a
 * view's animation properties, handed on to Android's own View API.
 */
public final class a_2 {
	private a_2() {
	}

	/** Alpha of view. */
	public static float a(View view) {
		return view.getAlpha();
	}

	public static void a(View view, float alpha) {
		view.setAlpha(alpha);
	}

	/** Horizontal scale of view. */
	public static float b(View view) {
		return view.getScaleX();
	}

	public static void b(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void c(View view, float scaleY) {
		view.setScaleY(scaleY);
	}

	public static void d(View view, float translationX) {
		view.setTranslationX(translationX);
	}

	public static void e(View view, float translationY) {
		view.setTranslationY(translationY);
	}
}
