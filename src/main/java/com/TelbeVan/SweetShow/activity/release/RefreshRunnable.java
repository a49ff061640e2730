/*
 * Posted by AddImageRunnable after it adds an item, to redraw the activity's media view.
 */
package com.TelbeVan.SweetShow.activity.release;

class RefreshRunnable implements Runnable {

    final AddImageRunnable parent;

    RefreshRunnable(AddImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshMediaView();
    }
}
