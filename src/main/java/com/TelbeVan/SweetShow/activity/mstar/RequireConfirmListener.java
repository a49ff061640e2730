/*
 * Closes the requirement dialog and copies its text into the activity's requirement field.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

import me.ixvelin.addWeixin.dialog.EditWxDialog;
import me.ixvelin.addWeixin.util.StringUtils;

class RequireConfirmListener implements View.OnClickListener {

    final RequireClickListener parent;
    final EditWxDialog dialog;

    RequireConfirmListener(RequireClickListener parent, EditWxDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Input that StringUtils.isEmpty judges empty sets the field to an empty string, so the
        // old requirement is not kept.
        if (!StringUtils.isEmpty(dialog.getInputText())) {
            parent.activity.requireValue.setText(dialog.getInputText());
        } else {
            parent.activity.requireValue.setText("");
        }


    }
}
