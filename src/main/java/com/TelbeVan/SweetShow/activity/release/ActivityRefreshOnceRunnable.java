/*
 * Runnable that asks the held release activity to redraw its media view through refreshMediaView,
 * and does nothing else.
 */
package com.TelbeVan.SweetShow.activity.release;

class ActivityRefreshOnceRunnable implements Runnable {

    final BaseReleaseStateActivity activity;

    ActivityRefreshOnceRunnable(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMediaView();
    }
}
