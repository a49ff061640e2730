/*
 * Stand-in for SysOSAPI of the Baidu navigation SDK, which holds facts about the device: here only
 * the screen density the route-guidance panels scale their text sizes by.
 */
package com.baidu.navisdk.util;

import android.content.res.Resources;

public class SysOSAPI {
	/** Display density of this device (1.0 for 160 dpi). */
	public static float density = Resources.getSystem().getDisplayMetrics().density;
}
