/*
 * Opens the card help page. The URL is read from ConfigManager's cardUrl on each click, and the
 * page title is fixed.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class EditStateCardHelpListener implements View.OnClickListener {

    final EditStateActivity activity;

    EditStateCardHelpListener(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewFactory.openWeb(activity, ConfigManager.getInstance().cardUrl, "卡片说明");
    }
}
