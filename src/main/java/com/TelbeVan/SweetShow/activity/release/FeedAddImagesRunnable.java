/*
 * Creates a FeedUploadTask for a new feed of images, with the feed_add request type and the
 * activity's topicId, type and text; stateId is left unset. After attaching the activity, it
 * uploads activity.items through the shared FeedUploader.
 */
package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

class FeedAddImagesRunnable implements Runnable {

    final BaseReleaseImageTask parent;

    FeedAddImagesRunnable(BaseReleaseImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = false;
        task.topicId = parent.activity.topicId;
        task.type = parent.activity.type;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_add;
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadImages(parent.activity.items, task);
    }
}
