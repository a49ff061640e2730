// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): reports how long each
// screen was in front. onResume starts the screen's visit, onPause ends it; the visit (screen and
// milliseconds) is written to the log, as there is no analytics service here.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.WeakHashMap;
import java.util.Map;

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
}
