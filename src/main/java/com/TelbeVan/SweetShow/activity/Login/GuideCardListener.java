/*
 * Click handler for the card page of the guide pager. It opens ConfigManager's cardUrl in a web
 * page titled 卡片说明.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class GuideCardListener implements View.OnClickListener {
    final GuidePagerAdapter parent;

    GuideCardListener(GuidePagerAdapter parent) {this.parent = parent;}

    @Override
    public void onClick(View v) {
        ViewFactory.openWeb(parent.activity, ConfigManager.getInstance().cardUrl, "卡片说明");
    }
}
