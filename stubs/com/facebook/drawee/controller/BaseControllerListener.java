package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Stand-in for Fresco's BaseControllerListener: a ControllerListener that ignores every callback,
 * for subclasses to override the ones they need.
 */
public class BaseControllerListener implements ControllerListener {
	@Override
	public void onSubmit(String id, Object callerContext) {
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
	}

	@Override
	public void onRelease(String id) {
	}
}
