/*
 * Click listener for the titled list's left button; the owner's context must be an Activity, or
 * the cast throws.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.app.Activity;
import android.view.View;

class LocalExternBackClickListener implements View.OnClickListener {

    final  BaseLocalExternListView owner;
    LocalExternBackClickListener(BaseLocalExternListView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
         ((Activity)owner.getContext()).onBackPressed();
    }
}
