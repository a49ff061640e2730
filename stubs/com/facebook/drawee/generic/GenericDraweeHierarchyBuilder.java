/*
 * Only rounding, fade and failure image can be set; Fresco's placeholder and scale-type setters
 * are absent.
 */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Fresco's GenericDraweeHierarchyBuilder: collects how a drawee view shows its image
 * (rounding, fade-in, failure image).
 */
public class GenericDraweeHierarchyBuilder {
	/** Fade-in used when none is set. */
	public static final int DEFAULT_FADE_DURATION = 300;

	final Resources resources;
	RoundingParams roundingParams;
	int fadeDuration = DEFAULT_FADE_DURATION;
	Drawable failureImage;

	public GenericDraweeHierarchyBuilder(Resources resources) {
		this.resources = resources;
	}

	public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
		this.roundingParams = roundingParams;
		return this;
	}

	/** Milliseconds the final image takes to fade in; 0 shows it at once. */
	public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
		this.fadeDuration = fadeDuration;
		return this;
	}

	/** Shown when the image cannot be loaded. */
	public GenericDraweeHierarchyBuilder setFailureImage(Drawable failureImage) {
		this.failureImage = failureImage;
		return this;
	}

	public GenericDraweeHierarchy build() {
		return new GenericDraweeHierarchy(this);
	}
}
