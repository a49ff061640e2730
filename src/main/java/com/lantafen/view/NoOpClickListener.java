/*
 * Click listener whose onClick does nothing. It keeps the CardVideoView it was built with.
 */
package com.lantafen.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CardVideoView videoView;

    NoOpClickListener(CardVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onClick(View v) {
    }
}
