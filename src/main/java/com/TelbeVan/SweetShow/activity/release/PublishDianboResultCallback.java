package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * Only event code 5 is forwarded to the UI thread. Every call returns 0, whatever the event.
 */
class PublishDianboResultCallback implements EventListener {

    final PublishDianboActivity activity;

    PublishDianboResultCallback(PublishDianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int i, EventListener eventlistener, Object obj) {
        if (i == 5) {
            activity.runOnUiThread(new PublishDianboResultHandler(this, obj));
        }
        return 0;
    }
}
