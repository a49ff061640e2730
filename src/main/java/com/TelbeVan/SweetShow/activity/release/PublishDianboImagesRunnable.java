/*
 * Fills a FeedUploadTask for images with topicId, type, dianboId and the current text, using the
 * feed_edit request type. It then sends activity.items to the shared FeedUploader.
 */
package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

class PublishDianboImagesRunnable implements Runnable {

    final PublishDianboImageTask parent;

    PublishDianboImagesRunnable(PublishDianboImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = false;
        task.topicId = parent.activity.topicId;
        task.type = parent.activity.type;
        // This task sets dianboId where the edit runnables set stateId; stateId is left unset
        // here.
        task.dianboId = parent.activity.dianboId;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_edit;
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadImages(parent.activity.items, task);
    }
}
