/*
 * Passes every edit of the search box to the view's filter, which also shows or hides the clear
 * button.
 */
package com.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text filters the conversation list again.
 */
class ChatHistoryQueryWatcher implements TextWatcher {
    final ChatAllHistoryView view;

    ChatHistoryQueryWatcher(ChatAllHistoryView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed, not just the changed span, so emptying the box returns
        // to the full list.
        view.filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
