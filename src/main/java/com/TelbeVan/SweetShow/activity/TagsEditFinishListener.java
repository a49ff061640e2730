/*
 * Click handler that finishes TagsEditActivity without sending anything; submitting is done
 * separately by TagsEditSubmitListener.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class TagsEditFinishListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditFinishListener(TagsEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
