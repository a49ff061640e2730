package com.chat;

import com.easemob.EMCallBack;

/**
 * The end of downloading a received picture (told on the chat SDK's thread): the chat shows its
 * messages again, on its own thread, now with the picture.
 */
class ChatImageDownloadCallback implements EMCallBack {
    final ChatActivity activity;

    ChatImageDownloadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshMessages();
            }
        });
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
