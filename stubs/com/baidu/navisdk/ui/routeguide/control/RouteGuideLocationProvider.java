/*
 * Stand-in for RouteGuideLocationProvider of the Baidu navigation SDK, the car's position during
 * guidance (a device). As the Baidu location stand-in does, the position comes from the settings
 * (System properties) sweetshow.location.lat and sweetshow.location.lng (defaults 39.9, 116.4);
 * settings that are not numbers give an invalid point. A via point is added to the route of
 * RoutePlanModel just before its destination.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RouteGuideLocationProvider {
	private static final double DEFAULT_LAT = 39.9;
	private static final double DEFAULT_LNG = 116.4;

	private static RouteGuideLocationProvider instance;

	private RouteGuideLocationProvider() {
	}

	public static synchronized RouteGuideLocationProvider getInstance() {
		if (instance == null) {
			instance = new RouteGuideLocationProvider();
		}
		return instance;
	}

	public GeoPoint getCurrentLocation() {
		try {
			double lat = Double.parseDouble(System.getProperty("sweetshow.location.lat",
					String.valueOf(DEFAULT_LAT)).trim());
			double lng = Double.parseDouble(System.getProperty("sweetshow.location.lng",
					String.valueOf(DEFAULT_LNG)).trim());
			return new GeoPoint((int) Math.round(lng * 100000D), (int) Math.round(lat * 100000D));
		} catch (NumberFormatException e) {
			return new GeoPoint();
		}
	}

	/**
	 * Inserts the point before the route's destination; false when there is no point or no route
	 * (fewer than two nodes).
	 */
	public boolean addViaPoint(SearchPoi poi) {
		if (poi == null || poi.mViewPoint == null || !poi.mViewPoint.isValid()) {
			return false;
		}
		synchronized (RoutePlanModel.sNavNodeList) {
			int size = RoutePlanModel.sNavNodeList.size();
			if (size < 2) {
				return false;
			}
			RoutePlanModel.sNavNodeList.add(size - 1, new RoutePlanNode(poi.mViewPoint, poi.mName));
		}
		return true;
	}
}
