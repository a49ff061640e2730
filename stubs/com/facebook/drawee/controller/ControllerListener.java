/*
 * Unlike Fresco's generic version, there are no intermediate-image callbacks and imageInfo is
 * untyped.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Stand-in for Fresco's ControllerListener: told, on the main thread, of a controller's request
 * being submitted, its final image (or failure) and its release.
 */
public interface ControllerListener {
	void onSubmit(String id, Object callerContext);

	/** imageInfo is the decoded image (a CloseableStaticBitmap); animatable is null for still images. */
	void onFinalImageSet(String id, Object imageInfo, Animatable animatable);

	void onFailure(String id, Throwable throwable);

	void onRelease(String id);
}
