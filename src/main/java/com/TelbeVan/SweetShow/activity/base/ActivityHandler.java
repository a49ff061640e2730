/*
 * Main-thread handler that turns integer message codes from BaseActivity into actions on that
 * activity: 1 shows the loading dialog, 2 dismisses it and 3 finishes the activity.
 */
package com.TelbeVan.SweetShow.activity.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Codes 1 and 2 act only once a dialog exists, which onCreate guarantees; other
                // codes fall through the switch and do nothing.
                if (activity.loadingDialog != null)
                    activity.showLoading();
                break;
            case 2:
                if (activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                break;
            case 3:
                activity.finish();
                break;
        }
    }
}
