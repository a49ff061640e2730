package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

/**
 * Stand-in for Fresco's CloseableStaticBitmap: a decoded still image, handed to controller
 * listeners as the final image's info.
 */
public class CloseableStaticBitmap implements ImageInfo {
	private final Bitmap bitmap;

	public CloseableStaticBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
