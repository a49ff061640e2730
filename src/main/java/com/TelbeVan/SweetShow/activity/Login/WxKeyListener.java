/*
 * Key listener for the InPutWxActivity dialog. It consumes Back key events with a repeat count of
 * 0, so Back does not dismiss the dialog.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WxKeyListener implements DialogInterface.OnKeyListener {
    final InPutWxActivity activity;

    WxKeyListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeats of a held Back key and all other keys return false, so they get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 屏蔽返回键
            return true;
        } else {
            return false;
        }
    }
}
