package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;

/**
 * Only the upload result event goes to the UI thread. Every call returns 0, whatever the event.
 */
class ReleaseOwnResultCallback implements EventListener {

    final ReleaseOwnStateActivity activity;

    ReleaseOwnResultCallback(ReleaseOwnStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if (type == FeedUploader.EVENT_UPLOAD_RESULT) {
            activity.runOnUiThread(new ReleaseOwnResultHandler(this, data));
        }
        return 0;
    }
}
