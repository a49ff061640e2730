/*
 * Stand-in for JNITools of the Baidu navigation SDK's platform layer (com.baidu.nplatform), whose
 * coordinate conversions are native code. Here they are the plain spherical Mercator projection
 * (earth radius 6378137 m): LL2MC turns longitude/latitude in degrees into map units (metres) under
 * the ints "MCx" and "MCy", as the panels read them; MC2LL turns them back for the map controller.
 */
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {
	private static final double EARTH_RADIUS = 6378137D;
	/** Mercator is undefined at the poles; latitudes are clamped to its usual limit. */
	private static final double MAX_LATITUDE = 85.05112878D;

	public static Bundle LL2MC(double longitude, double latitude) {
		double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
		double x = EARTH_RADIUS * Math.toRadians(longitude);
		double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4D + Math.toRadians(lat) / 2D));
		Bundle bundle = new Bundle();
		bundle.putInt("MCx", (int) Math.round(x));
		bundle.putInt("MCy", (int) Math.round(y));
		return bundle;
	}

	/** The inverse of LL2MC: the Bundle holds the doubles "LLx" (longitude) and "LLy" (latitude). */
	public static Bundle MC2LL(int x, int y) {
		double longitude = Math.toDegrees(x / EARTH_RADIUS);
		double latitude = Math.toDegrees(2D * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2D);
		Bundle bundle = new Bundle();
		bundle.putDouble("LLx", longitude);
		bundle.putDouble("LLy", latitude);
		return bundle;
	}
}
