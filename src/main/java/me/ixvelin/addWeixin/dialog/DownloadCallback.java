package me.ixvelin.addWeixin.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import me.ixvelin.addWeixin.feedops.DownloadListener;

/**
 * Tells the user of the image viewer how saving an image ended, as a toast on the main thread.
 */
class DownloadCallback implements DownloadListener {
    final FullScreenImagePagerDialog dialog;

    DownloadCallback(FullScreenImagePagerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the result is shown; saving one image is quick.
     */
    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess(String path) {
        showToast("图片已保存到" + path);
    }

    @Override
    public void onError() {
        showToast("图片保存失败");
    }

    private void showToast(final String message) {
        final Context context = dialog.getContext().getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
