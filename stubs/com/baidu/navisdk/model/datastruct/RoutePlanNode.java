/*
 * Stand-in for RoutePlanNode of the Baidu navigation SDK: one node of the planned route (start,
 * via point or destination), a point and its name.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanNode {
	public GeoPoint mGeoPoint;
	public String mName;

	public RoutePlanNode(GeoPoint point, String name) {
		mGeoPoint = point;
		mName = name;
	}
}
