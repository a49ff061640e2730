package com.chat;

import android.view.View;

import com.easemob.chat.ImageMessageBody;

/**
 * Tapping a picture in the chat shows it full screen.
 */
class ChatImageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatImageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImage((ImageMessageBody) v.getTag());
    }
}
