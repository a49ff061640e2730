/*
 * Click handler for the discover header's layout area; each click pushes the page built from
 * ViewFactory.searchParams() onto the shared PageStack.
 */
package me.ixvelin.addWeixin.views.discover;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class LayoutClickListener implements View.OnClickListener {
    final DiscoverHeaderView headerView;

    LayoutClickListener(DiscoverHeaderView headerView)
    {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view)
    {
        PageStack.getInstance().showView(ViewFactory.searchParams());
    }
}
