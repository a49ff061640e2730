package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;

/**
 * Only the upload result event goes to the UI thread. Every call returns 0.
 */
class EditResultCallback implements EventListener {

    final EditStateActivity activity;

    EditResultCallback(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if (type == FeedUploader.EVENT_UPLOAD_RESULT) {
            activity.runOnUiThread(new EditResultHandler(this, data));
        }
        return 0;
    }
}
