package com.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * A new message or conversation (told on the chat SDK's thread) refreshes the conversation list on
 * the main thread.
 */
class ChatHistoryEventListener implements EMEventListener, Runnable {
    final ChatAllHistoryView view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    ChatHistoryEventListener(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        handler.post(this);
    }

    @Override
    public void run() {
        view.refresh();
    }
}
