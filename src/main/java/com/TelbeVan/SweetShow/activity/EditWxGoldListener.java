/*
 * Confirms a custom gold amount typed into EditWxDialog. It closes the dialog, parses the entry,
 * marks the custom option selected over the one- and ten-gold options, shows the amount and stores
 * it as the activity's selectedAmount.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.dialog.EditWxDialog;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.util.ViewUtils;

class EditWxGoldListener implements View.OnClickListener {
    final ExchangeWxActivity activity;
    final EditWxDialog dialog;

    EditWxGoldListener(ExchangeWxActivity activity, EditWxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        try {
            // Parsing comes first, so empty or non-numeric text throws before any style or amount
            // changes, and only the error toast shows.
            int money = Integer.parseInt(dialog.goldInput.getText().toString());
            activity.applySelectedStyle(activity.customerGoldText);
            activity.applyUnselectedStyle(activity.oneGoldText);
            activity.applyUnselectedStyle(activity.tenGoldText);
            activity.customerGoldText.setText(money + "金币");
            activity.styleAmountText(activity.customerGoldText);
            activity.selectedAmount = (int)Long.parseLong(dialog.goldInput.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "金币输入有误");
        }
        // The keyboard is hidden after both success and failure.
        ViewUtils.hideKeyboard(activity);
    }
}
