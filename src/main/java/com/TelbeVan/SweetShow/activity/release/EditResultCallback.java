package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * Only event code 5 is forwarded to the UI thread. Every call returns 0.
 */
class EditResultCallback implements EventListener {

    final EditStateActivity activity;

    EditResultCallback(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int i, EventListener eventlistener, Object obj) {
        if (i == 5) {
            activity.runOnUiThread(new EditResultHandler(this, obj));
        }
        return 0;
    }
}
