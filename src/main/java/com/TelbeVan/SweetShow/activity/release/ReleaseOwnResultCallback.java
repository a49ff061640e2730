package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * Only event code 5 is forwarded to the UI thread. Every call returns 0, whatever the event.
 */
class ReleaseOwnResultCallback implements EventListener {

    final ReleaseOwnStateActivity activity;

    ReleaseOwnResultCallback(ReleaseOwnStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int i, EventListener eventlistener, Object obj) {
        if (i == 5) {
            activity.runOnUiThread(new ReleaseOwnResultHandler(this, obj));
        }
        return 0;
    }
}
