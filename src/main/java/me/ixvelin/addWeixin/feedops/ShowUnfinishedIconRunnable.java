/*
 * Posted by CommentManager.onError to turn the shared loading dialog into a result view: progress
 * and message hidden, unfinished icon shown. It does nothing before any dialog exists, and it only
 * changes views, since the later message 1 hides the dialog.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.R;

class ShowUnfinishedIconRunnable implements Runnable {

    final CommentManager manager;

    ShowUnfinishedIconRunnable(CommentManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.getProgressView().setVisibility(View.GONE);
            manager.loadingDialog.getMessageView().setVisibility(View.GONE);
            manager.loadingDialog.getResultIcon().setVisibility(View.VISIBLE);
            manager.loadingDialog.getResultIcon().setImageResource(R.mipmap.icn_loading_unfinished);
        }
    }

}
