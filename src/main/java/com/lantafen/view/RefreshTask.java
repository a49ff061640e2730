/*
 * Reaches the card view through the handler's cardView field and calls refresh on whatever thread
 * runs the task.
 */
package com.lantafen.view;

/**
 * Posted for event code 34. It only calls refresh on the card view.
 */
class RefreshTask implements Runnable {
    final MessageHandler handler;

    RefreshTask(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.cardView.refresh();
    }
}
