/*
 * Only circle rounding; Fresco's corner radii and borders are absent.
 */
package com.facebook.drawee.generic;

/**
 * Stand-in for Fresco's RoundingParams: how a hierarchy rounds its image.
 */
public class RoundingParams {
	private boolean roundAsCircle;

	public RoundingParams() {
	}

	/** Draws the image as a circle inscribed in the view (centre-cropped). */
	public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
		this.roundAsCircle = roundAsCircle;
		return this;
	}

	public boolean getRoundAsCircle() {
		return roundAsCircle;
	}
}
