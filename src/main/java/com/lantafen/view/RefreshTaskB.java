package com.lantafen.view;

/**
 * Posted for event code 35. It only calls refresh on the card view.
 */
class RefreshTaskB implements Runnable {
    final MessageHandler handler;

    RefreshTaskB(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
