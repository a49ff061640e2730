/*
 * Pushes the system settings page parameters from ViewFactory onto the shared PageStack; neither
 * the tapped view nor the stored card view is read.
 */
package com.lantafen.view;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

/**
 * "设置" on one's own home: opens the settings.
 */
class HomeSettingClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;

    HomeSettingClickListener(CardUserHomeView view) {
        this.cardView = view;
    }

    @Override
    public void onClick(View v) {
        PageStack.getInstance().pushView(ViewFactory.systemSettingParams());
    }
}
