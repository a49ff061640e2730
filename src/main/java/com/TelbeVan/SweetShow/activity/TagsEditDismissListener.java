/*
 * Cancel handler for a TipDialog in TagsEditActivity. It only dismisses the dialog and leaves the
 * activity's views and tag list untouched.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class TagsEditDismissListener implements View.OnClickListener {
    final TagsEditActivity activity;
    final TipDialog dialog;

    TagsEditDismissListener(TagsEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
