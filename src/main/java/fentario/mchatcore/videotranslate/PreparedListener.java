/*
 * Set on the activity's video player. When preparation ends it attaches the video view to the
 * controller, installs a PlayPauseClickListener on the play button and sets controllerReady.
 */
package fentario.mchatcore.videotranslate;

import android.media.MediaPlayer;

/**
 * When the video is ready, the controller shows its length and the play button starts it; the
 * thumbnail stays until the user plays.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPreviewActivity activity;

    PreparedListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoController.setVideoView(activity.videoView);
        activity.videoController.setPlayBtnListener(new PlayPauseClickListener(this));
        activity.controllerReady = true;
    }
}
