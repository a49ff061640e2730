package com.chat;

import android.view.View;

/**
 * "发起聊天" picks a contact to chat with.
 */
class ChatHistoryNewChatClickListener implements View.OnClickListener {
    final ChatAllHistoryView view;

    ChatHistoryNewChatClickListener(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.pickContact();
    }
}
