/*
 * Routes two bus events for MainView onto its root view's queue: event 23 reloads the avatar and
 * event 20 refreshes the title hint; others are ignored.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.event.EventListener;

class MainEventHandler implements EventListener
{

    final MainView mainView;
    MainEventHandler(MainView mainView){
        this.mainView = mainView;
    }
    public int onEvent(int eventType, EventListener sender, Object data) {
        if (eventType == 23){
            mainView.getRootView().post(new MainAvatarLoader(this));

        }else if (eventType == 20){
            mainView.getRootView().post(new MainRefreshTask(this));
        }
        return 0;
    }

}
