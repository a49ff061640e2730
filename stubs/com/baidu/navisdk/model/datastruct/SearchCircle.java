/*
 * Stand-in for SearchCircle of the Baidu navigation SDK: the area of a nearby search, a centre and
 * a radius in metres.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchCircle {
	public GeoPoint mCenter;
	public int mRadius;

	public SearchCircle(GeoPoint center, int radius) {
		mCenter = center;
		mRadius = radius;
	}

	@Override
	public String toString() {
		return "SearchCircle[center=" + mCenter + ", radius=" + mRadius + "]";
	}
}
