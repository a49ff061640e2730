package com.TelbeVan.SweetShow.activity.release;

/**
 * Wraps refreshMediaView so it can be handed to runOnUiThread.
 */
class ActivityRefreshOnceRunnable implements Runnable {

    final BaseReleaseStateActivity activity;

    ActivityRefreshOnceRunnable(BaseReleaseStateActivity bres) {
        activity = bres;
    }

    @Override
    public void run() {
        activity.refreshMediaView();
    }
}
