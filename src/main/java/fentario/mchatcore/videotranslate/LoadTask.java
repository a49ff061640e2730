/*
 * Background loop that runs as long as activity.isLoading is true and the task is not cancelled.
 * Each pass posts controlMessageWhat to the activity's handler, which does the refresh on the main
 * thread, then sleeps REFRESH_INTERVAL_MS.
 */
package fentario.mchatcore.videotranslate;

import android.os.AsyncTask;

/**
 * While the video plays, asks the activity's handler twice a second to refresh the controller's
 * time and seek bar. Ends when cancelled or when the activity stops loading (onPause).
 */
class LoadTask extends AsyncTask<Void, Void, Void> {
    private static final long REFRESH_INTERVAL_MS = 500;

    final VideoPreviewActivity activity;

    LoadTask(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (activity.isLoading && !isCancelled()) {
            activity.handler.sendEmptyMessage(activity.controlMessageWhat);
            try {
                Thread.sleep(REFRESH_INTERVAL_MS);
            } catch (InterruptedException e) {
                // cancel(true) interrupts the sleep, and leaving the loop here makes that stop the
                // task at once.
                break;
            }
        }
        return null;
    }
}
