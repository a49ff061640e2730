/*
 * Hot tab of DiscoverHeaderView: it marks the tab as selected and then reports the new sort to the
 * header's callback.
 */
package me.ixvelin.addWeixin.views.discover;

import android.view.View;

class HotTabClickListener
    implements View.OnClickListener
{

    final DiscoverHeaderView headerView;

    HotTabClickListener(DiscoverHeaderView headerView)
    {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view)
    {
        // The header's own selection state is updated before the callback is told.
        headerView.selectHotTab();
        // "hot" is the hot tab's sort key and also its cache key in DiscoverView.
        headerView.callback.onSortChanged("hot");
    }
}
