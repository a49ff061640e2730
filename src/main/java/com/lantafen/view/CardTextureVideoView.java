/*
 * Ties one MediaPlayer to two inputs, a path and a surface. open runs whenever either one arrives
 * and builds a looping player only when both exist and no player is live. Preparation is
 * asynchronous, and the prepared flag holds back start, pause and frame callbacks until the
 * current player reports ready. Losing the surface tears everything down but keeps the path, so
 * the next surface reopens the same video.
 */
package com.lantafen.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import me.ixvelin.addWeixin.log.Logger;

/**
 * The picture of a card's video: plays a video file or url on a TextureView with a MediaPlayer.
 * The player is made and prepared as soon as both the video and the surface are there; start and
 * pause act once it is prepared. The prepared listener given is told when it is.
 */
public class CardTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

	private MediaPlayer player;
	private Surface surface;
	private String path;
	private boolean prepared;
	private MediaPlayer.OnPreparedListener preparedListener;
	private Runnable frameListener;

	public CardTextureVideoView(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	/**
	 * Told whenever a new frame of the video is on the surface.
	 */
	public void setFrameListener(Runnable listener) {
		this.frameListener = listener;
	}

	/**
	 * Plays the video at path (a file path or an url) from now on; the one before is dropped.
	 */
	public void setVideoPath(String path) {
		// The old player goes first, so the open below never finds a live player and builds a
		// fresh one for the new path.
		releasePlayer();
		this.path = path;
		open();
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void start() {
		if (prepared && player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public void pause() {
		if (prepared && player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Drops the player and the surface; a later setVideoPath starts over.
	 */
	public void release() {
		releasePlayer();
		path = null;
		if (surface != null) {
			surface.release();
			surface = null;
		}
	}

	private void releasePlayer() {
		prepared = false;
		if (player != null) {
			try {
				player.release();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			player = null;
		}
	}

	private void open() {
		// Waits until both a surface and a non-empty path exist, and never builds a second player.
		// Whichever of setVideoPath or onSurfaceTextureAvailable comes last starts preparation.
		if (player != null || surface == null || path == null || path.length() == 0) {
			return;
		}
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setSurface(surface);
			mp.setLooping(true);
			mp.setOnPreparedListener(new TexturePreparedListener(this));
			mp.setDataSource(path);
			// Stored before prepareAsync so that onPlayerPrepared can recognise this player as the
			// current one.
			player = mp;
			mp.prepareAsync();
		} catch (Exception e) {
			Logger.e("CardVideoView", "cannot play " + path + ": " + e);
			// Any failure during setup leaves no player; a later setVideoPath or a new surface
			// tries again.
			player = null;
			mp.release();
		}
	}

	/**
	 * The player in use got ready.
	 */
	void onPlayerPrepared(MediaPlayer mp) {
		// Ignores callbacks from a player that was already replaced, so an old video's readiness
		// cannot mark the new one prepared.
		if (mp != player) {
			return;
		}
		prepared = true;
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		if (texture == null) {
			return;
		}
		// One Surface is made per texture. release clears it, so a texture that comes back after
		// being destroyed gets a new Surface.
		if (surface == null) {
			surface = new Surface(texture);
			if (player != null) {
				player.setSurface(surface);
			}
		}
		open();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		String keep = path;
		release();
		// The video stays set, so it is prepared again when the surface comes back.
		path = keep;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
		// Frame callbacks start only once the current player is prepared.
		if (frameListener != null && prepared) {
			frameListener.run();
		}
	}
}
