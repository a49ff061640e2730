/*
 * Save button handler for PublishDianboActivity. Each click calls validateAndPublish, so repeated
 * clicks call it repeatedly.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class PublishDianboSaveListener implements View.OnClickListener {

    final PublishDianboActivity activity;

    PublishDianboSaveListener(PublishDianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndPublish();
    }
}
