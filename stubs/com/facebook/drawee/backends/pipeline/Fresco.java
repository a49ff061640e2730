/*
 * Unlike Fresco, initialize only keeps the application context: no caches, no network fetching.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

/**
 * Stand-in for Fresco's entry point: initialize(Context) sets up the (plain, local-only) image
 * pipeline; newDraweeControllerBuilder() gives builders for drawee view controllers.
 */
public class Fresco {
	private static Context context;

	private Fresco() {
	}

	public static void initialize(Context context) {
		Context app = context.getApplicationContext();
		Fresco.context = app != null ? app : context;
	}

	public static AbstractDraweeControllerBuilder newDraweeControllerBuilder() {
		if (context == null) {
			throw new IllegalStateException("Fresco has not been initialized: call Fresco.initialize(Context) first");
		}
		return new AbstractDraweeControllerBuilder(context);
	}
}
