/*
 * Applies a pending list scroll position once. A nonzero scrollPosition is passed to setSelection
 * and then reset to 0, which marks that nothing is pending.
 */
package com.lantafen.view;

class ScrollRestoreTask implements Runnable {
    final CardUserHomeView cardView;

    ScrollRestoreTask(CardUserHomeView view) {
        this.cardView = view;
    }

    @Override
    public void run() {
        try{
            if (this.cardView.scrollPosition != 0) {
                this.cardView.listView.setSelection(this.cardView.scrollPosition);
                this.cardView.scrollPosition = 0;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

    }
}
