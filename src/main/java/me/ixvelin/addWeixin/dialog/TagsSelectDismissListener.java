package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the TagsSelectDialog it is attached to.
 */
class TagsSelectDismissListener implements View.OnClickListener {
    final TagsSelectDialog dialog;

    TagsSelectDismissListener(TagsSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
