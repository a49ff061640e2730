/*
 * When the media player is prepared, logs it and replays the texture view's surface callbacks with
 * its current surface texture and size. It then focuses and redraws the view, pauses playback, and
 * runs VideoPreparedDelayTask 300 ms later.
 */
package com.lantafen.view;

import android.media.MediaPlayer;

import me.ixvelin.addWeixin.log.Logger;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final CardVideoView videoView;

    VideoPreparedListener(CardVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        Logger.e("CardVideoView", ">>>>onPrepared>>>");
        videoView.textureView.onSurfaceTextureUpdated(videoView.textureView.getSurfaceTexture());
        videoView.textureView.onSurfaceTextureAvailable(videoView.textureView.getSurfaceTexture(),
                videoView.textureView.getWidth(), videoView.textureView.getHeight());
        videoView.textureView.requestFocus();
        videoView.textureView.invalidate();
        videoView.textureView.pause();
        videoView.textureView.postDelayed(new VideoPreparedDelayTask(this), 300);
    }
}
