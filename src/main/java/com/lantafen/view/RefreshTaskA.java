package com.lantafen.view;

/**
 * Posted for event code 39. It only calls refresh on the card view.
 */
class RefreshTaskA implements Runnable {
    final MessageHandler handler;

    RefreshTaskA(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
