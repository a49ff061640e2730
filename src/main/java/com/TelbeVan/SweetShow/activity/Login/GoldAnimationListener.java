package com.TelbeVan.SweetShow.activity.Login;

import com.c.a.an;
import com.c.a.au;

import me.ixvelin.addWeixin.feedops.ConfigManager;

class GoldAnimationListener implements au {
    final InPutWxActivity activity;

    GoldAnimationListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(an animation) {
        if (((Float) animation.j()).floatValue() > 180.f && activity.goldText.getTag() == null) {
            int goldInit = ConfigManager.getInstance().goldInit;
            activity.goldText.setText(goldInit + "");
            activity.goldText.setTag("gold");
        }
    }
}
