/*
 * Stand-in for BNavConfig of the Baidu navigation SDK: the host's choices for route guidance.
 * pRGLocateMode 1 is guidance by the device's position, 2 is simulated guidance (pause and speed
 * buttons); the net-refresh and road-condition buttons are offered only when switched on.
 */
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	public static int pRGLocateMode = 1;
	public static boolean pRGNetRefreshEnable = false;
	public static boolean pRGRoadConditionEnable = false;
}
