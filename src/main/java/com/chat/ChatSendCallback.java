/*
 * Carries one sent message's outcome back to ChatActivity: success or error, reported on the SDK's
 * thread, is reposted to the UI thread as onMessageSent or onMessageFailed for the same message
 * object.
 */
package com.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * The end of sending one message (told on the chat SDK's thread), handed to the chat screen on its
 * own thread.
 */
class ChatSendCallback implements EMCallBack {
    final ChatActivity activity;
    final EMMessage message;

    ChatSendCallback(ChatActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onMessageSent(message);
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the error text is passed on and the numeric code is dropped; error is
                // declared final so this anonymous Runnable can read it.
                activity.onMessageFailed(message, error);
            }
        });
    }

    /**
     * Send progress is ignored.
     */
    @Override
    public void onProgress(int progress, String status) {
    }
}
