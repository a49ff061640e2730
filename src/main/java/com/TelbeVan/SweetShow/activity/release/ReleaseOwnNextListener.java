package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;

/**
 * Next button handler on the own-state release screen. It records the register_open_next event
 * before calling validateAndPublish, so the event is logged whatever validation decides.
 */
class ReleaseOwnNextListener implements View.OnClickListener {

    final ReleaseOwnStateActivity activity;

    ReleaseOwnNextListener(ReleaseOwnStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("register_open_next");
        activity.validateAndPublish();
    }
}
