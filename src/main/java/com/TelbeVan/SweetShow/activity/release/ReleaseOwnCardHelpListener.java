package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

/**
 * Card help click on the own-state release screen. It records the register_open_see analytics
 * event and then opens the card help web page from ConfigManager's cardUrl.
 */
class ReleaseOwnCardHelpListener implements View.OnClickListener {

    final ReleaseOwnStateActivity activity;

    ReleaseOwnCardHelpListener(ReleaseOwnStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("register_open_see");
        ViewFactory.openWeb(activity, ConfigManager.getInstance().cardUrl, "卡片说明");
    }
}
