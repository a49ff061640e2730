/*
 * Sends a tap to the onBackPressed of the card view's context, which must be an Activity or the
 * cast throws.
 */
package com.lantafen.view;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a user's home.
 */
class HomeBackClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;

    HomeBackClickListener(CardUserHomeView view) {
        this.cardView = view;
    }

    @Override
    public void onClick(View v) {
        ((Activity) cardView.getViewContext()).onBackPressed();
    }
}
