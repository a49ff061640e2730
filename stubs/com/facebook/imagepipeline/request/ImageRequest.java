package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Stand-in for Fresco's ImageRequest: what to load (the source uri) and at what size, as its
 * builder set it. Subclasses are made from a builder.
 */
public class ImageRequest {
	private final Uri sourceUri;
	private final ResizeOptions resizeOptions;

	protected ImageRequest(ImageRequestBuilder builder) {
		this.sourceUri = builder.sourceUri;
		this.resizeOptions = builder.resizeOptions;
	}

	public Uri getSourceUri() {
		return sourceUri;
	}

	/** Null when the image is decoded at full size. */
	public ResizeOptions getResizeOptions() {
		return resizeOptions;
	}
}
