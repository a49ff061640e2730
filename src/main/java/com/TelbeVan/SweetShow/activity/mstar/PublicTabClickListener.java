/*
 * Marks the public tab selected and clears the secret one, which the submit listener later sends
 * as secret flag 0.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

class PublicTabClickListener implements View.OnClickListener {

    final DianboActivity activity;

    PublicTabClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publicButton.setSelected(true);
        activity.secretButton.setSelected(false);
    }
}
