/*
 * Click handler on GuideActivity. It closes the guide, opens ReleaseOwnStateActivity with the
 * string extras tid "0" and type "1", and sends the 创建卡片 analytics event with one 类型 parameter.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.release.ReleaseOwnStateActivity;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;

class GuideReleaseListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideReleaseListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReleaseOwnStateActivity.class);
        intent.putExtra("tid", "0");
        intent.putExtra("type", "1");
        // finish() comes before startActivity. Both take effect after onClick returns, so the new
        // screen still opens.
        activity.finish();
        activity.startActivity(intent);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("类型", "概述卡");
        AnalyticsHelper.trackEventWithParams("创建卡片", params);
    }
}
