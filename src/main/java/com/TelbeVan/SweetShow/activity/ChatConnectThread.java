/*
 * Runs the chat login from AppContext on its own thread, so the connection callback that starts it
 * returns at once.
 */
package com.TelbeVan.SweetShow.activity;

import com.chat.utils.AppContext;

class ChatConnectThread extends Thread {
    final ChatConnectionListener listener;

    ChatConnectThread(ChatConnectionListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        AppContext.getInstance().loginChat();
    }
}
