/*
 * Shows a feed list with its title row made visible, no title loading and automatic loading turned
 * off, and listens on event 38 from initView until onDestroy.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.views.feed.FeedListWithHeaderView;

public class MyCollectionListView extends FeedListWithHeaderView {

    protected EventListener collectionListener = new MyCollectionEventHandler(this);

    public MyCollectionListView(Context context) {
        super(context);
    }

    /**
     * Overridden with no body, so the parent's title loading does nothing for this list.
     */
    @Override
    protected void loadTitle() {
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setVisibility(View.VISIBLE);
        EventBus.getInstance().register(38, collectionListener);
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(collectionListener);
    }
}
