/*
 * Shows short toasts from any thread: the call is dropped for a null activity or empty text, shown
 * at once on the main thread, and otherwise handed to the activity's UI thread.
 */
package me.ixvelin.addWeixin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts over an activity. Callers may pass a null activity (MainActivity.getInstance()
 * after the main screen has finished) or call from a worker thread.
 */
public class ToastUtils {

    protected ToastUtils() {
    }

    /**
     * Shows message as a short toast. Nothing shows for a null activity or an empty message. The
     * toast uses the application context, so it stays up when the activity finishes right after;
     * off the main thread it is posted to the activity's UI thread.
     */
    public static void show(Activity activity, final String message) {
        if (activity == null || StringUtils.isEmpty(message)) {
            return;
        }
        // Taken on the calling thread, so the posted Runnable needs only this context and the
        // message.
        final Context context = activity.getApplicationContext();
        // Toast.makeText needs a Looper thread; comparing loopers tells whether the caller is
        // already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // Only reached off the main thread, so runOnUiThread always posts here rather than
            // running at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
