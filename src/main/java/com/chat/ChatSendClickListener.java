/*
 * One click handler serves the whole chat input bar: the clicked view is compared by identity with
 * ChatActivity's picture and location buttons, and any other view sends the typed text.
 */
package com.chat;

import android.view.View;

/**
 * The input bar's buttons: send sends the typed text, the others pick a picture or a place.
 */
class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.pictureButton) {
            activity.pickPicture();
        } else if (v == activity.locationButton) {
            activity.pickLocation();
        } else {
            activity.sendText();
        }
    }
}
