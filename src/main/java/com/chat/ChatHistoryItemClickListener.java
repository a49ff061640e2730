package com.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a conversation opens the chat with its account.
 */
class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ChatAllHistoryView view;

    ChatHistoryItemClickListener(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        view.openChat(position);
    }
}
