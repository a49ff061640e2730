/*
 * Posted by AddImagesThread once all paths are handled, to redraw the activity's media view.
 */
package com.TelbeVan.SweetShow.activity.release;

class RefreshAfterAddRunnable implements Runnable {

    final AddImagesThread thread;

    RefreshAfterAddRunnable(AddImagesThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.refreshMediaView();
    }
}
