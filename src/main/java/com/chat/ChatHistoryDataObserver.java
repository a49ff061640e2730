package com.chat;

import android.database.DataSetObserver;

/**
 * Shows the empty text whenever the list (or the search's result) has no conversation.
 */
class ChatHistoryDataObserver extends DataSetObserver {
    final ChatAllHistoryView view;

    ChatHistoryDataObserver(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateEmptyView();
    }

    @Override
    public void onInvalidated() {
        view.updateEmptyView();
    }
}
