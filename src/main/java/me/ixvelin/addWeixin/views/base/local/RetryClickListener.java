/*
 * Handles a tap on the empty mask by swapping to the loading mask, resetting the view handler and
 * reloading its request.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BaseLocalListView owner;
    RetryClickListener(BaseLocalListView owner){
        this.owner =owner;
    }

    @Override
    public void onClick(View v) {
        // loadingLayout is non-null here, because this listener is attached only when the loading
        // layout exists.
        owner.loadingLayout.hideEmpty();
        owner.loadingLayout.showLoading();
        owner.viewHandler.reset();
        //重新加载数据
        owner.dataLoader.load(owner.viewHandler.getRequest());

    }
}
