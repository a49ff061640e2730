/*
 * Stand-in for RouteGuideFSM of the Baidu navigation SDK, the state machine of the guidance
 * screen. States: the guide views "Car3D" (start) and "North2D", and "BrowseMap" (route overview).
 * Events: "[3D车头向上]按钮点击" and "[2D正北]按钮点击" pick a guide view, "[全览]按钮点击" browses the
 * map, "[返回]按钮点击" goes back from browsing to the last guide view. Other events change nothing.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.util.common.LogUtil;

public class RouteGuideFSM {
	public static final String STATE_CAR_3D = "Car3D";
	public static final String STATE_NORTH_2D = "North2D";
	public static final String STATE_BROWSE_MAP = "BrowseMap";

	public static final String EVENT_CAR_3D = "[3D车头向上]按钮点击";
	public static final String EVENT_NORTH_2D = "[2D正北]按钮点击";
	public static final String EVENT_OVERVIEW = "[全览]按钮点击";
	public static final String EVENT_BACK = "[返回]按钮点击";

	private static RouteGuideFSM instance;

	private String currentState = STATE_CAR_3D;
	private String guideState = STATE_CAR_3D;

	private RouteGuideFSM() {
	}

	public static synchronized RouteGuideFSM getInstance() {
		if (instance == null) {
			instance = new RouteGuideFSM();
		}
		return instance;
	}

	public synchronized void run(String event) {
		String from = currentState;
		if (EVENT_CAR_3D.equals(event)) {
			currentState = guideState = STATE_CAR_3D;
		} else if (EVENT_NORTH_2D.equals(event)) {
			currentState = guideState = STATE_NORTH_2D;
		} else if (EVENT_OVERVIEW.equals(event)) {
			currentState = STATE_BROWSE_MAP;
		} else if (EVENT_BACK.equals(event)) {
			currentState = guideState;
		}
		LogUtil.e("RouteGuideFSM", event + ": " + from + " -> " + currentState);
	}

	public synchronized String getCurrentState() {
		return currentState;
	}
}
