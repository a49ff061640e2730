/*
 * A Runnable that holds the message handler; when run, it calls refresh on the card view the
 * handler keeps.
 */
package com.lantafen.view;

/**
 * Posted for event code 39 (a card was deleted). It only calls refresh on the card view.
 */
class CardDeletedRefreshTask implements Runnable {
    final MessageHandler handler;

    CardDeletedRefreshTask(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
