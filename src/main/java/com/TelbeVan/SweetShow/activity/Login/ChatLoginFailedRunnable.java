/*
 * Handles a failure to load groups, conversations or special users after chat login. It hides
 * loading, logs out through ContactConfig and shows the login_failure_failed toast.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.chat.utils.ContactConfig;

class ChatLoginFailedRunnable implements Runnable {
    final ChatLoginCallback parent;

    ChatLoginFailedRunnable(ChatLoginCallback parent) {this.parent = parent;}

    @Override
    public void run() {
        parent.activity.hideLoading();
        // Logout is called with a null callback, so nothing is reported back when it completes.
        ContactConfig.getInstance().logout(true, null);
        Toast.makeText(parent.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
    }
}
