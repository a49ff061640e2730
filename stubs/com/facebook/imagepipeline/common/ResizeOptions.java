package com.facebook.imagepipeline.common;

/**
 * Stand-in for Fresco's ResizeOptions: the size an image is decoded down to (at least this big,
 * in whole halvings of the original).
 */
public class ResizeOptions {
	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
