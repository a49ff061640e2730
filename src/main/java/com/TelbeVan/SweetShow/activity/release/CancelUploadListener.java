/*
 * Cancel click handler. It stops the shared FeedUploader instance and then dismisses the
 * activity's uploadProgressDialog, which must be non-null here.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.feedops.FeedUploader;

class CancelUploadListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;

    CancelUploadListener(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedUploader.getInstance().cancel();
        activity.uploadProgressDialog.dismiss();
    }
}
