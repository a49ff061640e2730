/*
 * Runnable posted by MainEventHandler on event 20 to refresh the main view's title hint.
 */
package me.ixvelin.addWeixin.views;

class MainRefreshTask implements Runnable
{
    final MainEventHandler handler;
    MainRefreshTask(MainEventHandler handler){
        this.handler = handler;
    }
    public void run() {

        this.handler.mainView.refreshTitleHint();
    }
}
