/*
 * Finishes ShowBigImage's remote-image download: each SDK callback is reposted to the UI thread,
 * where it updates the progress dialog, shows and caches the decoded file at localPath, or falls
 * back to defaultImageRes. It writes the activity's bitmap and shouldSetResult fields directly,
 * and relies on photoView, progressDialog and localPath being set before the download starts.
 */
package com.chat;

import android.util.DisplayMetrics;

import com.TelbeVan.SweetShow.R;
import com.chat.task.LoadImageTask;
import com.chat.utils.ImageCache;
import com.easemob.EMCallBack;

/**
 * Answers the download of ShowBigImage's remote image (on the chat SDK's thread; the screen is
 * changed on its own thread): the progress shows in the dialog, the saved file is shown and
 * cached, and the caller is told (shouldSetResult) that the image is now on the device. A failed
 * download shows the default image.
 */
class ImageDownloadCallback implements EMCallBack {
    final ShowBigImage activity;

    ImageDownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen may have been closed while the download ran; then nothing is shown or
                // cached.
                if (activity.isFinishing()) {
                    return;
                }
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // Decoding runs here on the UI thread, scaled to the screen: a 4320x7680 file on a
                // 1080x1920 screen gets sample size 4 and decodes to 1080x1920.
                activity.bitmap = LoadImageTask.decodeScaledBitmap(activity.localPath,
                        metrics.widthPixels, metrics.heightPixels);
                // A null bitmap means the downloaded file could not be decoded, and
                // shouldSetResult then stays unset.
                if (activity.bitmap == null) {
                    activity.photoView.setImageResource(activity.defaultImageRes);
                } else {
                    activity.photoView.setImageBitmap(activity.bitmap);
                    ImageCache.getInstance().put(activity.localPath, activity.bitmap);
                    activity.shouldSetResult = true;
                }
                activity.progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.photoView.setImageResource(activity.defaultImageRes);
                activity.progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is rebuilt on every report from the string resource plus the
                // percent, so progress 42 ends in "42%".
                activity.progressDialog.setMessage(
                        activity.getString(R.string.Download_the_pictures) + progress + "%");
            }
        });
    }
}
