/*
 * Click handler that makes a view act as the back key of VideoPreviewActivity, closing the
 * preview.
 */
package fentario.mchatcore.videotranslate;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoPreviewActivity activity;

    BackClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
