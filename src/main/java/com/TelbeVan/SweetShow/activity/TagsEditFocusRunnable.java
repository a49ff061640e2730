/*
 * Runs after the delay set by TagsEditDelayFocusListener. It gives the tag input field focus and
 * then shows the soft keyboard for it.
 */
package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.util.ViewUtils;

class TagsEditFocusRunnable implements Runnable {
    final TagsEditDelayFocusListener listener;

    TagsEditFocusRunnable(TagsEditDelayFocusListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.inputEdit.requestFocus();
        ViewUtils.showKeyboard(listener.activity, listener.activity.inputEdit);
    }
}
