package com.facebook.drawee.controller;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's AbstractDraweeControllerBuilder (and the pipeline builder that
 * Fresco.newDraweeControllerBuilder() gives): collects what a controller loads (an image request,
 * or a uri), for whom, and whom it tells; build() makes the controller or re-initialises the old
 * one.
 */
public class AbstractDraweeControllerBuilder implements SimpleDraweeControllerBuilder {
	private final Context context;
	private ImageRequest imageRequest;
	private Uri uri;
	private Object callerContext;
	private AbstractDraweeController oldController;
	private ControllerListener controllerListener;

	/** context: where the pipeline opens local images (the one Fresco was initialised with). */
	public AbstractDraweeControllerBuilder(Context context) {
		this.context = context;
	}

	public AbstractDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
		this.imageRequest = imageRequest;
		this.uri = null;
		return this;
	}

	@Override
	public AbstractDraweeControllerBuilder setUri(Uri uri) {
		this.uri = uri;
		this.imageRequest = null;
		return this;
	}

	@Override
	public AbstractDraweeControllerBuilder setCallerContext(Object callerContext) {
		this.callerContext = callerContext;
		return this;
	}

	@Override
	public AbstractDraweeControllerBuilder setOldController(AbstractDraweeController oldController) {
		this.oldController = oldController;
		return this;
	}

	/**
	 * Starts animated images as soon as they are shown. This pipeline decodes still images only, so
	 * there is nothing to start either way.
	 */
	public AbstractDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
		return this;
	}

	public AbstractDraweeControllerBuilder setControllerListener(ControllerListener controllerListener) {
		this.controllerListener = controllerListener;
		return this;
	}

	@Override
	public AbstractDraweeController build() {
		Uri source = imageRequest != null ? imageRequest.getSourceUri() : uri;
		ResizeOptions resizeOptions = imageRequest != null ? imageRequest.getResizeOptions() : null;
		AbstractDraweeController controller = oldController != null ? oldController : new AbstractDraweeController();
		controller.initialize(context, source, resizeOptions, callerContext, controllerListener);
		return controller;
	}
}
