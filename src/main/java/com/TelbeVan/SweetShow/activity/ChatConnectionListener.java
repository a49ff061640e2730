/*
 * Reacts to chat connection events. On connect it logs in again on a background ChatConnectThread,
 * but only when AppContext holds both user info and a session. Disconnects are ignored.
 */
package com.TelbeVan.SweetShow.activity;

import com.chat.utils.AppContext;
import com.easemob.EMConnectionListener;

public class ChatConnectionListener implements EMConnectionListener {
    final MainActivity activity;

    public ChatConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        boolean hasUser = AppContext.getInstance().hasUserInfo();
        boolean hasSession = AppContext.getInstance().hasSession();
        // If either piece is missing the login is skipped and no thread starts.
        if (hasUser && hasSession) {
            ChatConnectThread thread = new ChatConnectThread(this);
            thread.start();
        }
    }

    @Override
    public void onDisconnected(int error) {

    }
}
