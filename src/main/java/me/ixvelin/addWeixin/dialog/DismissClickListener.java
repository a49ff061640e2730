/*
 * Click listener that closes the list dialog with dismiss(), which leaves its selected positions
 * in the adapter untouched.
 */
package me.ixvelin.addWeixin.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ListInputDialog dialog;

    DismissClickListener(ListInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
