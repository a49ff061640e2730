package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Stand-in for Fresco's ImageRequestBuilder: collects what an ImageRequest loads (a source uri; a
 * resource id becomes the uri res:///id) and how.
 */
public class ImageRequestBuilder {
	final Uri sourceUri;
	ResizeOptions resizeOptions;

	private ImageRequestBuilder(Uri sourceUri) {
		this.sourceUri = sourceUri;
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		return new ImageRequestBuilder(uri);
	}

	public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
		return new ImageRequestBuilder(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
	}

	/**
	 * Whether a local file's embedded thumbnail may be shown before the full image. This pipeline
	 * decodes a local image in one step, so there is no preview to show either way.
	 */
	public ImageRequestBuilder setLocalThumbnailPreviewsEnabled(boolean enabled) {
		return this;
	}

	public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
		this.resizeOptions = resizeOptions;
		return this;
	}
}
