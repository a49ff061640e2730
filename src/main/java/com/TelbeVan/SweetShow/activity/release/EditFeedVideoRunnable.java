/*
 * Video counterpart of the image edit runnable. It fills a FeedUploadTask with isVideo true, the
 * feed_edit request type, and the activity's topicId, type, stateId and text, then uploads
 * activity.video.
 */
package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

class EditFeedVideoRunnable implements Runnable {

    final EditStateImageTask parent;

    EditFeedVideoRunnable(EditStateImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = true;
        task.topicId = parent.activity.topicId;
        task.type = parent.activity.type;
        task.stateId = parent.activity.stateId;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_edit;
        // attach runs before uploadVideo, the same order every upload runnable here keeps.
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadVideo(parent.activity.video, task);
    }
}
