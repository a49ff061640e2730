/*
 * Runnable that reloads the collection list; errors from refreshData are printed, not rethrown, so
 * they do not escape the posted task.
 */
package me.ixvelin.addWeixin.views;

class MyCollectionRefreshTask implements Runnable
{
    final MyCollectionEventHandler handler;
    MyCollectionRefreshTask(MyCollectionEventHandler handler){
        this.handler = handler;
    }
    public void run() {
        try {
            this.handler.collectionView.refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
