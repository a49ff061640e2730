/*
 * Save button handler that only calls validateAndPublish on the edit activity and keeps no state.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class EditStateSaveListener implements View.OnClickListener {

    final EditStateActivity activity;

    EditStateSaveListener(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndPublish();
    }
}
