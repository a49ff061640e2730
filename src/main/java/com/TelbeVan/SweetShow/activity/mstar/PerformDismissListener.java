/*
 * Writes the dialog's chosen items back into the activity's perform field as one comma-joined
 * string when the dialog closes.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.content.DialogInterface;

import java.util.ArrayList;

import me.ixvelin.addWeixin.dialog.ListInputDialog;

class PerformDismissListener implements DialogInterface.OnDismissListener {

    final PerformDialogClickListener parent;

    PerformDismissListener(PerformDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ListInputDialog dlg = (ListInputDialog) dialog;
        // A null or empty selection takes the else branch and clears the field.
        if (dlg.getSelectedItems() != null && dlg.getSelectedItems().size() > 0) {
            ArrayList<String> items = dlg.getSelectedItems();
            String[] list = items.toArray(new String[]{});
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s);
                sb.append(',');
            }

            // Drops the trailing comma the loop leaves; the size check above guarantees at least
            // one character, e.g. [A, B] builds "A,B," and becomes "A,B".
            sb.deleteCharAt(sb.length() - 1);
            parent.activity.performValue.setText(sb.toString());
        } else {
            parent.activity.performValue.setText("");
        }
    }
}
