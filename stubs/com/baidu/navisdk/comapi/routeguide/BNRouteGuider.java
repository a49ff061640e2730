/*
 * Stand-in for BNRouteGuider of the Baidu navigation SDK, its guidance engine (native, not to be
 * had). It keeps the state it is told: the simulated guidance speed step and whether guidance is
 * paused.
 */
package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.util.common.LogUtil;

public class BNRouteGuider {
	private static BNRouteGuider instance;

	private int guidanceSpeed;
	private boolean paused;

	private BNRouteGuider() {
	}

	public static synchronized BNRouteGuider getInstance() {
		if (instance == null) {
			instance = new BNRouteGuider();
		}
		return instance;
	}

	/** Adds the step to the simulated speed (a negative step slows it down again). */
	public synchronized void setGuidanceSpeed(int step) {
		guidanceSpeed = Math.max(0, guidanceSpeed + step);
		LogUtil.e("RouteGuide", "guidance speed " + guidanceSpeed);
	}

	public synchronized void pauseRouteGuide() {
		paused = true;
	}

	public synchronized void resumeRouteGuide() {
		paused = false;
	}
}
