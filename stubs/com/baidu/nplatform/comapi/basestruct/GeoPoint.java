/*
 * Stand-in for GeoPoint of the Baidu navigation SDK's platform layer (com.baidu.nplatform), the
 * geographic point its engine and renderer pass around. Written from the route-guidance panels'
 * calls: they divide getLongitudeE6()/getLatitudeE6() by 100000 to get degrees, so the point keeps
 * degrees times 100000.
 */
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private int longitudeE6;
	private int latitudeE6;

	/** A point with no position (0, 0), which isValid() rejects. */
	public GeoPoint() {
	}

	/** Longitude and latitude in degrees times 100000. */
	public GeoPoint(int longitudeE6, int latitudeE6) {
		this.longitudeE6 = longitudeE6;
		this.latitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	/** A position other than (0, 0) inside the longitude and latitude ranges. */
	public boolean isValid() {
		if (longitudeE6 == 0 && latitudeE6 == 0) {
			return false;
		}
		return Math.abs(longitudeE6) <= 180 * 100000 && Math.abs(latitudeE6) <= 90 * 100000;
	}

	@Override
	public String toString() {
		return "GeoPoint[lng=" + longitudeE6 / 100000D + ", lat=" + latitudeE6 / 100000D + "]";
	}
}
