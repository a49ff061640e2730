/*
 * Posted by CommentManager.onResponse for every response to swap the loading dialog's spinner and
 * text for a result icon: complete when success is true, unfinished otherwise. It does nothing if
 * no dialog has been built, and hiding is left to the message 1 queued 500 ms later.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.R;

class UpdateLoadingIconRunnable implements Runnable {

    final CommentManager manager;
    final boolean success;

    UpdateLoadingIconRunnable(CommentManager manager, boolean success) {
        this.manager = manager;
        this.success = success;
    }

    public void run() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.getProgressView().setVisibility(View.GONE);
            manager.loadingDialog.getMessageView().setVisibility(View.GONE);
            manager.loadingDialog.getResultIcon().setVisibility(View.VISIBLE);
            manager.loadingDialog.getResultIcon().setImageResource(
                    success ? R.mipmap.icn_loading_complete:R.mipmap.icn_loading_unfinished);
        }
    }

}
