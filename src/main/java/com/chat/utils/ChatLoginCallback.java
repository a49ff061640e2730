/*
 * Reacts to the chat login started by AppContext.loginChat: success loads groups, then
 * conversations; failure only logs the code and message; progress is ignored.
 */
package com.chat.utils;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * After AppContext.loginChat: the logged-in account's groups and conversations are loaded.
 */
class ChatLoginCallback implements EMCallBack {

    @Override
    public void onSuccess() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

    @Override
    public void onError(int code, String message) {
        Log.e("AppContext", "chat login failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
