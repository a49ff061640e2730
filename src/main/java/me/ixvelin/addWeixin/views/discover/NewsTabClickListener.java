/*
 * Handles clicks on the discover header's news tab: it highlights that tab first, then reports the
 * sort value "ts" through the header's callback.
 */
package me.ixvelin.addWeixin.views.discover;

import android.view.View;

class NewsTabClickListener
    implements View.OnClickListener
{

    final DiscoverHeaderView headerView;

    NewsTabClickListener(DiscoverHeaderView headerView)
    {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view)
    {
        headerView.selectNewsTab();
        headerView.callback.onSortChanged("ts");
    }
}
