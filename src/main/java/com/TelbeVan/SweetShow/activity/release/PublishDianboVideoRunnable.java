package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

/**
 * Video publish keyed by dianboId only. Unlike the image path, it sets no topicId or type.
 */
class PublishDianboVideoRunnable implements Runnable {

    final PublishDianboImageTask parent;

    PublishDianboVideoRunnable(PublishDianboImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = true;
        task.dianboId = parent.activity.dianboId;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_edit;
        // Attach comes before uploadVideo, so the activity is registered before the upload starts.
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadVideo(parent.activity.video, task);
    }
}
