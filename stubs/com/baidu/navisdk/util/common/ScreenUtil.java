/*
 * Stand-in for ScreenUtil of the Baidu navigation SDK: the screen size and status bar height of
 * this device, from the context's resources.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {
	/** Android's status_bar_height dimension, or 25 dp when the system does not define one. */
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return (int) (25 * resources.getDisplayMetrics().density + 0.5F);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
