/*
 * Forwards a click to its owning list view, which then jumps the list back to its first item.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
    final BaseLocalListView owner;
    BackToTopClickListener(BaseLocalListView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scrollToTop();
    }
}
