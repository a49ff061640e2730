/*
 * Dialog confirm handler. It dismisses the TipDialog, makes the activity's own-tag row visible
 * and, 200 ms later, posts TagsEditFocusRunnable on the input field to focus it and raise the
 * keyboard.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class TagsEditDelayFocusListener implements View.OnClickListener {
    final TagsEditActivity activity;
    final TipDialog dialog;

    TagsEditDelayFocusListener(TagsEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.ownTagRow.setVisibility(View.VISIBLE);
        activity.inputEdit.postDelayed(new TagsEditFocusRunnable(this), 200);
    }
}
