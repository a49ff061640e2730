/*
 * Opens a numeric-input dialog for the reward amount that always starts empty, and wires its
 * confirm button to a listener that stores the amount.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.text.InputType;
import android.view.View;

import me.ixvelin.addWeixin.dialog.EditWxDialog;

class RewardClickListener implements View.OnClickListener {

    final DianboActivity activity;

    RewardClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditWxDialog dialog = new EditWxDialog(activity);
        dialog.titleText.setText("输入打赏金额");
        dialog.tipView.setVisibility(View.GONE);
        dialog.inputEdit.setText("");
        // The number input class limits the keyboard to digits, and RewardConfirmListener still
        // checks the text by parsing it.
        dialog.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.confirmButton.setOnClickListener(new RewardConfirmListener(this,dialog));
        dialog.show();
    }
}
