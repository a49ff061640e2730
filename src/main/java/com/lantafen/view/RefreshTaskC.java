package com.lantafen.view;

/**
 * Posted for event code 34. It only calls refresh on the card view.
 */
class RefreshTaskC implements Runnable {
    final MessageHandler handler;

    RefreshTaskC(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
