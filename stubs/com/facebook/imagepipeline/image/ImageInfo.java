package com.facebook.imagepipeline.image;

/**
 * Stand-in for Fresco's ImageInfo: the size of any final image, still or animated.
 */
public interface ImageInfo {
	int getWidth();

	int getHeight();
}
