/*
 * Finishes the recorder with the current clip without asking; because the paths come from
 * timestamp, they point at the most recent take.
 */
package com.TelbeVan.SweetShow.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

 /**
  * Returns the video path, thumbnail path and video size with RESULT_OK; the extras keys must
  * match those in SaveConfirmListener.
  */
 class SaveListener implements View.OnClickListener {
    final RecorderActivity activity;

    SaveListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("Video_url", activity.outputDir + activity.videoPrefix + String.valueOf(activity.timestamp) + ".mp4");
        intent.putExtra("Video_thumbnail_path", activity.outputDir + activity.thumbPrefix + String.valueOf(activity.timestamp) + ".jpeg");
        // Height and width are the preview's video size, which startRecording passed to the
        // recorder.
        intent.putExtra("videoHeight", this.activity.preview.getVideoSize().getHeight());
        intent.putExtra("videoWidth", this.activity.preview.getVideoSize().getWidth());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
