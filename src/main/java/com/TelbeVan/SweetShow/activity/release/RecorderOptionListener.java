/*
 * Takes the activity directly rather than through a source listener. On click it closes the given
 * TipDialog and then calls openRecorder.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class RecorderOptionListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;
    final TipDialog dialog;

    RecorderOptionListener(BaseReleaseStateActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openRecorder();
    }
}
