/*
 * Closes a loading dialog, then opens the configured account page through ViewFactory.openWeb with
 * the user's auth token appended, and finishes PayActivity.
 */
package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.widget.LoadingDialog;

class PayUrlRunnable implements Runnable {
    final PayActivity activity;
    final LoadingDialog dialog;

    PayUrlRunnable(PayActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        String url = ConfigManager.getInstance().accountUrl;
        // The separator depends on whether the URL already has a query: "x?a=1" becomes
        // "x?a=1&auth=T", while "x" becomes "x?auth=T".
        if (url.contains("?")) {
            url = url + "&auth=" + UserStore.getAuthToken();
        } else {
            url = url + "?auth=" + UserStore.getAuthToken();
        }
        ViewFactory.openWeb(activity, url);
        activity.finish();
    }
}
