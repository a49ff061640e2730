/*
 * Confirm button of the dialog in InPutWxActivity. It dismisses the dialog, closes the activity,
 * sets the register step to 3, posts event 1 and opens GuideActivity.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.view.View;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.UserStore;

class WxDialogConfirmListener implements View.OnClickListener {
    final InPutWxActivity activity;

    WxDialogConfirmListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterHujiaDialog.dismiss();
        activity.finish();
        UserStore.saveRegisterStep(3);// 保存注册阶段
        // The finish callbacks act on event type 1, so the phone input, login and reset screens
        // that receive it close as well.
        EventBus.getInstance().post(1, null);
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }
}
