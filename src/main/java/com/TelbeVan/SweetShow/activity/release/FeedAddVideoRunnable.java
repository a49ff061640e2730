/*
 * Works like the image add runnable, but with isVideo true and activity.video as the upload
 * source. The task carries topicId, type, the current text and feed_add, and the activity is
 * attached to FeedUploader first.
 */
package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

class FeedAddVideoRunnable implements Runnable {

    final BaseReleaseImageTask parent;

    FeedAddVideoRunnable(BaseReleaseImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = true;
        task.topicId = parent.activity.topicId;
        task.type = parent.activity.type;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_add;
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadVideo(parent.activity.video, task);
    }
}
