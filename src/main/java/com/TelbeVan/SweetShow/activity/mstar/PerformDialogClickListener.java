/*
 * Opens a multi-choice list of performances from a string-array resource, preselects the entries
 * already shown in the perform field, and hands the result to a dismiss listener.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.dialog.ListInputDialog;

class PerformDialogClickListener implements View.OnClickListener {

    final DianboActivity activity;

    PerformDialogClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String[] items = activity.getResources().getStringArray(R.array.biaoyan);
        ListInputDialog dialog = new ListInputDialog(activity);
        dialog.setTitleText("选择表演");
        dialog.setItems(items);
        dialog.show();
        // The comma split mirrors the join in PerformDismissListener, so a field showing "A,B"
        // preselects A and B.
        dialog.setSelectedItems(activity.performValue.getText().toString().split(","));
        dialog.setOnDismissListener(new PerformDismissListener(this));
    }
}
