/*
 * Runnable that holds the list view it was made for and calls its updateShownCards when run.
 */
package com.lantafen.view.newcard.view;

/**
 * Runs once the list laid out new cards: tells them which one is shown.
 */
class ShownCardsTask implements Runnable {
    final NewBaseCardListView view;

    ShownCardsTask(NewBaseCardListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateShownCards();
    }
}
