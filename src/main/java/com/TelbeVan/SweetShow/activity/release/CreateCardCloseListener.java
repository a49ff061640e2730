/*
 * Click handler that finishes the CreateCardActivity it was built with, closing that screen.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class CreateCardCloseListener implements View.OnClickListener {
    final CreateCardActivity activity;

    CreateCardCloseListener(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
