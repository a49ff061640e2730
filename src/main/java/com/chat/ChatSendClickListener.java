package com.chat;

import android.view.View;

/**
 * The send button sends the typed text.
 */
class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendText();
    }
}
