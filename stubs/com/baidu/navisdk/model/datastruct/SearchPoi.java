/*
 * Stand-in for SearchPoi of the Baidu navigation SDK: one point of interest found by a search,
 * with its name and the point it is shown at on the map.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
	public String mName;
	public GeoPoint mViewPoint;

	public SearchPoi() {
	}
}
