/*
 * Holds the VideoPreparedListener and reaches the video view through its videoView field. Running
 * it hands over to onPrepareSettled, which either starts a pending playback or shows the play
 * mark.
 */
package com.lantafen.view;

/**
 * Runs a moment after a card's video got ready and was held paused on its first frame: the video
 * plays now when the card asked for it meanwhile, else it waits with the play mark.
 */
class VideoPreparedDelayTask implements Runnable {
    final VideoPreparedListener listener;

    VideoPreparedDelayTask(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.videoView.onPrepareSettled();
    }
}
