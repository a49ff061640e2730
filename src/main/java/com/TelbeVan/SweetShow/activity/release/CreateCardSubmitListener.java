/*
 * Forwards clicks to validateAndPublish on the owning CreateCardActivity; the listener does no
 * checking itself.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class CreateCardSubmitListener implements View.OnClickListener {
    final CreateCardActivity activity;

    CreateCardSubmitListener(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.validateAndPublish();
    }
}
