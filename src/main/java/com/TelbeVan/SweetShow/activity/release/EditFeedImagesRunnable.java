/*
 * Builds a FeedUploadTask for editing an existing state's images. It copies topicId, type, stateId
 * and the current text from the edit activity, then hands activity.items to the shared
 * FeedUploader.
 */
package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.FeedUploadTask;
import me.ixvelin.addWeixin.net.RequestType;

class EditFeedImagesRunnable implements Runnable {

    final EditStateImageTask parent;

    EditFeedImagesRunnable(EditStateImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FeedUploadTask task = new FeedUploadTask();
        task.isVideo = false;
        task.topicId = parent.activity.topicId;
        task.type = parent.activity.type;
        task.stateId = parent.activity.stateId;
        task.content = parent.activity.editContent.getText().toString();
        task.requestType = RequestType.feed_edit;
        // attach is called before uploadImages, so the activity is already attached when the
        // upload begins.
        FeedUploader.getInstance().attach(parent.activity);
        FeedUploader.getInstance().uploadImages(parent.activity.items, task);
    }
}
