// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): reports how long each
// screen was in front and the app's usage events. onResume starts the screen's visit, onPause ends
// it; onEvent reports an event with its values. As there is no analytics service here, the visits
// (screen and milliseconds) and events are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<Context, Long> resumed = new WeakHashMap<Context, Long>();

    public static synchronized void onResume(Context context) {
        resumed.put(context, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = resumed.remove(context);
        String screen = context.getClass().getName();
        if (start == null) {
            Log.w(TAG, "onPause without onResume: " + screen);
            return;
        }
        Log.i(TAG, "visit " + screen + " " + (SystemClock.elapsedRealtime() - start) + " ms");
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.i(TAG, "event " + eventId + " " + values);
    }
}
