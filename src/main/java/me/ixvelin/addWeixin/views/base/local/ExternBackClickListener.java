/*
 * Click listener for the title bar's left button; the owner's context must be an Activity, or the
 * cast throws.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.app.Activity;
import android.view.View;

class ExternBackClickListener implements View.OnClickListener {

    final  BaseExternLocalListView owner;
    ExternBackClickListener(BaseExternLocalListView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        ((Activity)owner.getContext()).onBackPressed();
    }
}
