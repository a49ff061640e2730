package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

/**
 * Opens the card description page over this screen; cardUrl is read from ConfigManager on every
 * click.
 */
class CardDescriptionListener implements View.OnClickListener {
    final CreateCardActivity activity;

    CardDescriptionListener(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewFactory.openWeb(activity, ConfigManager.getInstance().cardUrl, "卡片说明");
    }
}
