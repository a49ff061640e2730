/*
 * Close button handler that finishes the PublishDianboActivity at once, with no confirmation and
 * no upload.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

class PublishDianboCloseListener implements View.OnClickListener {

    final PublishDianboActivity activity;

    PublishDianboCloseListener(PublishDianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
