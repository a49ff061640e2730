/*
 * Each run calls refreshMediaView on the held release activity; the runnable keeps no state of its
 * own.
 */
package com.TelbeVan.SweetShow.activity.release;

class ActivityRefreshRunnable implements Runnable {

    final BaseReleaseStateActivity activity;

    ActivityRefreshRunnable(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMediaView();
    }
}
