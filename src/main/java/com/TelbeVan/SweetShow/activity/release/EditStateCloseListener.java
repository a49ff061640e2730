/*
 * Close button handler that finishes the edit activity with no saving and no confirmation.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class EditStateCloseListener implements View.OnClickListener {

    final EditStateActivity activity;

    EditStateCloseListener(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
