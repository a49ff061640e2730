/*
 * NewBaseCardListView.onCreate installs this recycler listener. Each scrapped row goes through
 * apply with RELEASE, which releases a card's video and leaves other views alone.
 */
package com.lantafen.view.newcard.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A card row scrolled out of the list and kept for reuse: its video is released.
 */
class CardRecycleListener implements AbsListView.RecyclerListener {

    @Override
    public void onMovedToScrapHeap(View view) {
        NewBaseCardListView.apply(view, NewBaseCardListView.RELEASE);
    }
}
