/*
 * Bridges the chat SDK's message events to ChatActivity: onEvent, on the SDK's thread, posts this
 * same object to the UI thread, whose run then refreshes the open chat's messages.
 */
package com.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * A message arriving (told on the chat SDK's thread) shows in the open chat.
 */
class ChatMessageEventListener implements EMEventListener, Runnable {
    final ChatActivity activity;

    ChatMessageEventListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
