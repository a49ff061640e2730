/*
 * Stand-in for BNStatisticsManager of the Baidu navigation SDK, its usage statistics (analytics).
 * There is no statistics service here: each event is only written to the debug log.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.util.Log;

public class BNStatisticsManager {
	private static final String TAG = "BNStatistics";

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " (" + label + ")");
	}
}
