/*
 * Stand-in for BNRoutePlaner of the Baidu navigation SDK, its route planner (native, not to be
 * had). zoomToRouteBound fits the map to the nodes of the route in RoutePlanModel: centre of their
 * bounding box, and the largest whole level (3 to 20) at which the box fits the screen.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import java.util.ArrayList;

public class BNRoutePlaner {
	private static final int MIN_LEVEL = 3;
	private static final int MAX_LEVEL = 20;

	private static BNRoutePlaner instance;

	private BNRoutePlaner() {
	}

	public static synchronized BNRoutePlaner getInstance() {
		if (instance == null) {
			instance = new BNRoutePlaner();
		}
		return instance;
	}

	/** Does nothing when the route has no node with a valid point. */
	public void zoomToRouteBound() {
		ArrayList<RoutePlanNode> nodes;
		synchronized (RoutePlanModel.sNavNodeList) {
			nodes = new ArrayList<RoutePlanNode>(RoutePlanModel.sNavNodeList);
		}
		long minX = Long.MAX_VALUE, minY = Long.MAX_VALUE, maxX = Long.MIN_VALUE, maxY = Long.MIN_VALUE;
		for (RoutePlanNode node : nodes) {
			if (node == null || node.mGeoPoint == null || !node.mGeoPoint.isValid()) {
				continue;
			}
			Bundle mc = JNITools.LL2MC(node.mGeoPoint.getLongitudeE6() / 100000D,
					node.mGeoPoint.getLatitudeE6() / 100000D);
			minX = Math.min(minX, mc.getInt("MCx"));
			maxX = Math.max(maxX, mc.getInt("MCx"));
			minY = Math.min(minY, mc.getInt("MCy"));
			maxY = Math.max(maxY, mc.getInt("MCy"));
		}
		if (minX > maxX) {
			return;
		}
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		double unitsPerPixel = Math.max((maxX - minX) / (double) Math.max(metrics.widthPixels, 1),
				(maxY - minY) / (double) Math.max(metrics.heightPixels, 1));
		int level = MAX_LEVEL;
		if (unitsPerPixel > 0) {
			level = (int) Math.floor(18D - Math.log(unitsPerPixel) / Math.log(2D));
			level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
		}
		RouteGuideMapController controller = RouteGuideMapController.getInstance();
		MapStatus status = controller.getMapStatus();
		status._CenterPtX = (int) ((minX + maxX) / 2);
		status._CenterPtY = (int) ((minY + maxY) / 2);
		status._Level = level;
		status._Rotation = 0;
		status._Overlooking = 0;
		status._Xoffset = 0L;
		status._Yoffset = 0L;
		controller.setMapStatus(status, 300);
	}
}
