/*
 * On event 38 posts a MyCollectionRefreshTask to the collection list's root view so its data
 * reloads; other events are ignored, and 0 is returned in every case.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.event.EventListener;

class MyCollectionEventHandler implements EventListener
{
    final MyCollectionListView collectionView;
    MyCollectionEventHandler(final MyCollectionListView collectionView)
    {
        this.collectionView = collectionView;
    }
    public int onEvent(int eventType, EventListener sender, Object data) {
        if (eventType == 38){

            // A failure to post is printed, not thrown back to the event sender.
            try {
                collectionView.getRootView().post(new MyCollectionRefreshTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;

    }
}
