/*
 * Single-method callback through which the uploader reports how far a post's upload has got to its
 * screen.
 */
package me.ixvelin.addWeixin.feedops;

/**
 * The screen attached to FeedUploader: told, on the main thread, how far the upload of a post has
 * got, in percent (0 to 100; 100 once the post has been saved).
 */
public interface UploadProgressListener {

    void onUploadProgress(float progress);
}
