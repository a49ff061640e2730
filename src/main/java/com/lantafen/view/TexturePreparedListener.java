/*
 * Adapts MediaPlayer's prepared callback to CardTextureVideoView by passing the prepared player to
 * its onPlayerPrepared, and keeps no state of its own.
 */
package com.lantafen.view;

import android.media.MediaPlayer;

/**
 * The player of a CardTextureVideoView got ready.
 */
class TexturePreparedListener implements MediaPlayer.OnPreparedListener {
	final CardTextureVideoView view;

	TexturePreparedListener(CardTextureVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		view.onPlayerPrepared(mp);
	}
}
