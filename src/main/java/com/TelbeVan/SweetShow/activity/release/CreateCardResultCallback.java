package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;

/**
 * Only the upload result event goes to the UI thread as a CardResultTask. Every call returns 0.
 */
class CreateCardResultCallback implements EventListener {

    final CreateCardActivity activity;

    CreateCardResultCallback(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if (type == FeedUploader.EVENT_UPLOAD_RESULT) {
            activity.runOnUiThread(new CardResultTask(this, data));
        }
        return 0;
    }
}
