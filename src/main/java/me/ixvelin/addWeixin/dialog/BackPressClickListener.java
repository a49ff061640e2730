/*
 * Click listener that hands any click to the list dialog's back-press handling, which closes it
 * and clears its selections.
 */
package me.ixvelin.addWeixin.dialog;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final ListInputDialog dialog;

    BackPressClickListener(ListInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
