/*
 * Hides loading and shows a short toast.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.widget.Toast;

import com.TelbeVan.SweetShow.R;

class ChatLoginErrorRunnable implements Runnable {
    final ChatLoginCallback parent;
    final String errorMessage;

    ChatLoginErrorRunnable(ChatLoginCallback parent, String errorMessage) {
        this.parent = parent;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        // The toast text is the Login_failed string with the message passed to onError appended
        // directly. A null message appears as the text "null".
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.Login_failed) + errorMessage,
                Toast.LENGTH_SHORT).show();
    }
}
