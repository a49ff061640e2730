/*
 * A Runnable that holds the message handler; when run, it calls refresh on the card view the
 * handler keeps.
 */
package com.lantafen.view;

/**
 * Posted for event code 35 (a card was put on top). It only calls refresh on the card view.
 */
class CardToppedRefreshTask implements Runnable {
    final MessageHandler handler;

    CardToppedRefreshTask(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
