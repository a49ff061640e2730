/*
 * Failure feedback run on the UI thread. With no network it shows the no_network toast. Otherwise
 * it switches the loading dialog to its failed state and shows the response message, if there is
 * one.
 */
package com.TelbeVan.SweetShow.activity.base;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.Response;

class NetworkRunnable implements Runnable {
    final BaseActivity activity;
    final Response result;

    NetworkRunnable(BaseActivity activity, Response result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (!NetworkUtils.isNetworkAvailable()) {
            activity.showToast(activity.getResources().getString(R.string.no_network));
        } else {
            activity.showLoadingFailed();
            String errorMessage = "";
            // If reading the message throws, errorMessage stays empty and no message toast is
            // shown.
            try {
                errorMessage = result.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(errorMessage)) {
                activity.showToast(errorMessage);
            }
        }
    }
}
