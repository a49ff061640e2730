/*
 * Animation update listener for InPutWxActivity. Once the animated value passes 180, it shows the
 * starting gold amount from ConfigManager.
 */
package com.TelbeVan.SweetShow.activity.Login;

import com.nineoldandroids.animation.ValueAnimator;

import me.ixvelin.addWeixin.feedops.ConfigManager;

class GoldAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final InPutWxActivity activity;

    GoldAnimationListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The tag marks the text as already set, so later frames above 180 skip this block and the
        // config is read once.
        if (((Float) animation.getAnimatedValue()).floatValue() > 180.f && activity.goldText.getTag() == null) {
            int goldInit = ConfigManager.getInstance().goldInit;
            // Appending "" turns the int into text, so 100 is shown as "100".
            activity.goldText.setText(goldInit + "");
            activity.goldText.setTag("gold");
        }
    }
}
