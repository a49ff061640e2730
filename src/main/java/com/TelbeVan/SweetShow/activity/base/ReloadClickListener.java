/*
 * Click handler for a list screen's empty view. It swaps the empty mask for the loading mask and
 * calls loadData to request the list again.
 */
package com.TelbeVan.SweetShow.activity.base;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    ReloadClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.hideEmptyMask();
        activity.loadingLayout.showLoadingMask();
        activity.loadData();
    }
}
