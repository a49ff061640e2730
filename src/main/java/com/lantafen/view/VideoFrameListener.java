/*
 * CardVideoView sets this as the texture view's frame listener; each run calls onFrameShown, which
 * hides the cover.
 */
package com.lantafen.view;

/**
 * A frame of a card's video is on screen: the cover can go.
 */
class VideoFrameListener implements Runnable {
    final CardVideoView videoView;

    VideoFrameListener(CardVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        videoView.onFrameShown();
    }
}
