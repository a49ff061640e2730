/*
 * Checks the typed reward and, when it parses as an int, shows it with a suffix and stores it as
 * the activity's score.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

import me.ixvelin.addWeixin.dialog.EditWxDialog;
import me.ixvelin.addWeixin.util.StringUtils;

class RewardConfirmListener implements View.OnClickListener {
    final RewardClickListener parent;
    final EditWxDialog dialog;

    RewardConfirmListener(RewardClickListener parent,EditWxDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Empty text or text beyond int range throws here and returns early, which keeps the
        // previous score and label; for example "300" passes and sets score to 300.
        try {
            Integer.parseInt(dialog.getInputText());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (!StringUtils.isEmpty(dialog.getInputText())) {
            parent.activity.rewardValue.setText(dialog.getInputText()+"金币");
            parent.activity.score = Integer.parseInt(dialog.getInputText());
        }
    }
}
