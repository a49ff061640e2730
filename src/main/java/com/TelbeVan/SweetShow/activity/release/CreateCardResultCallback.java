package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * Only event code 5 is forwarded to the UI thread as a CardResultTask. Every call returns 0.
 */
class CreateCardResultCallback implements EventListener {

    final CreateCardActivity activity;

    CreateCardResultCallback(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int i, EventListener eventlistener, Object obj) {
        if (i == 5) {
            activity.runOnUiThread(new CardResultTask(this, obj));
        }
        return 0;
    }
}
