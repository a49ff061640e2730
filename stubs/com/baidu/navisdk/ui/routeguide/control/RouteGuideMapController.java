/*
 * Stand-in for RouteGuideMapController of the Baidu navigation SDK, the guidance screen's map
 * (a native renderer, not to be had). It keeps the state it is told: the map status (first centred
 * on the current location at level 15), the layers (handed on to BNMapController) and the road
 * condition switches. The map fills the screen below the status bar; a map unit is a Mercator
 * metre (JNITools) and level L shows 2^(18-L) units per pixel.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class RouteGuideMapController {
	private static final float DEFAULT_LEVEL = 15F;

	private static RouteGuideMapController instance;

	private MapStatus mapStatus;
	private boolean roadConditionRequested;
	private boolean roadConditionShown;

	private RouteGuideMapController() {
	}

	public static synchronized RouteGuideMapController getInstance() {
		if (instance == null) {
			instance = new RouteGuideMapController();
		}
		return instance;
	}

	public void hideLayer(int layer) {
		BNMapController.getInstance().showLayer(layer, false);
	}

	public void showLayer(int layer, boolean show) {
		BNMapController.getInstance().showLayer(layer, show);
	}

	public void updateLayer(int layer) {
		BNMapController.getInstance().updateLayer(layer);
	}

	/** A copy of the current status; changes take effect through setMapStatus. */
	public synchronized MapStatus getMapStatus() {
		return new MapStatus(current());
	}

	/** The map jumps to the status; the animation time is not played. */
	public synchronized void setMapStatus(MapStatus status, int animationMillis) {
		if (status != null) {
			mapStatus = new MapStatus(status);
		}
	}

	/** The point under a screen position, from the map's centre, level and offset. */
	public synchronized GeoPoint getGeoPointByScreenPos(int x, int y) {
		MapStatus status = current();
		double units = unitsPerPixel(status._Level);
		double centerX = getScreenWidth() / 2D + status._Xoffset;
		double centerY = getMapHeight() / 2D + status._Yoffset;
		int mcX = (int) Math.round(status._CenterPtX + (x - centerX) * units);
		int mcY = (int) Math.round(status._CenterPtY - (y - centerY) * units);
		Bundle ll = JNITools.MC2LL(mcX, mcY);
		return new GeoPoint((int) Math.round(ll.getDouble("LLx") * 100000D),
				(int) Math.round(ll.getDouble("LLy") * 100000D));
	}

	public int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public synchronized int getZoomLevel() {
		return (int) current()._Level;
	}

	public synchronized double getUnitsPerPixel() {
		return unitsPerPixel(current()._Level);
	}

	/**
	 * The scale bar's distance at a level: the largest 1, 2 or 5 times a power of ten metres that
	 * 100 pixels cover at that level.
	 */
	public static int getScaleDistance(int level) {
		double meters = unitsPerPixel(level) * 100D;
		int power = (int) Math.pow(10, Math.floor(Math.log10(Math.max(meters, 1D))));
		if (meters >= 5 * power) {
			return 5 * power;
		} else if (meters >= 2 * power) {
			return 2 * power;
		}
		return power;
	}

	public synchronized void requestRoadCondition(boolean request) {
		roadConditionRequested = request;
	}

	public synchronized void showRoadCondition(boolean show) {
		roadConditionShown = show;
	}

	private MapStatus current() {
		if (mapStatus == null) {
			mapStatus = new MapStatus();
			GeoPoint location = RouteGuideLocationProvider.getInstance().getCurrentLocation();
			if (location.isValid()) {
				Bundle mc = JNITools.LL2MC(location.getLongitudeE6() / 100000D,
						location.getLatitudeE6() / 100000D);
				mapStatus._CenterPtX = mc.getInt("MCx");
				mapStatus._CenterPtY = mc.getInt("MCy");
			}
			mapStatus._Level = DEFAULT_LEVEL;
		}
		return mapStatus;
	}

	private static double unitsPerPixel(float level) {
		return Math.pow(2D, 18D - level);
	}

	private static int getMapHeight() {
		Resources system = Resources.getSystem();
		DisplayMetrics metrics = system.getDisplayMetrics();
		int id = system.getIdentifier("status_bar_height", "dimen", "android");
		int statusBar = id > 0 ? system.getDimensionPixelSize(id) : 0;
		return metrics.heightPixels - statusBar;
	}
}
