package com.facebook.drawee.interfaces;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Stand-in for Fresco's SimpleDraweeControllerBuilder: builds the controller a drawee view shows
 * an image with.
 */
public interface SimpleDraweeControllerBuilder {
	SimpleDraweeControllerBuilder setUri(Uri uri);

	SimpleDraweeControllerBuilder setCallerContext(Object callerContext);

	/** A controller to reuse (re-initialised with this builder's settings) instead of a new one. */
	SimpleDraweeControllerBuilder setOldController(AbstractDraweeController oldController);

	AbstractDraweeController build();
}
