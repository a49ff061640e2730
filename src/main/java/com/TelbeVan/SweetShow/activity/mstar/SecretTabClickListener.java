/*
 * Marks the secret tab selected and clears the public one, so the submit listener sends secret
 * flag 1.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

class SecretTabClickListener implements View.OnClickListener {

    final DianboActivity activity;

    SecretTabClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.secretButton.setSelected(true);
        activity.publicButton.setSelected(false);
    }
}
