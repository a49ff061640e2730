package com.chat;

import android.view.View;

/**
 * The clear button empties the search, which brings back every conversation.
 */
class ChatHistoryClearClickListener implements View.OnClickListener {
    final ChatAllHistoryView view;

    ChatHistoryClearClickListener(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.queryInput.getText().clear();
    }
}
