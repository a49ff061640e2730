/*
 * Shows one card's video as three stacked layers in a FrameLayout: the texture video view at the
 * bottom, the cover picture over it and the play mark on top. setVideoURI resets the state and
 * hands the path to the texture view. The texture view's callbacks come back through
 * VideoPreparedListener, which reaches onPrepareSettled, and through VideoFrameListener, which
 * reaches onFrameShown. startRequested is the state these paths share: start sets it while the
 * player is not prepared, onPrepareSettled consumes it, and pause, release and a new URI clear it
 * so that a late prepare plays nothing.
 */
package com.lantafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

/**
 * A card's video inside the card: the cover picture with a play mark until the video shows, the
 * video itself (prepared as soon as it is on screen, then held paused until the card starts it),
 * and the play mark, which opens the video full screen. Other taps on the video are kept from the
 * card under it.
 */
public class CardVideoView extends FrameLayout {

    /**
     * Path of the current video, set by setVideoURI and read by the full screen listener, which is
     * why it is not private.
     */
    String videoUrl;
    CardTextureVideoView textureView;
    private CacheableImageView coverView;
    private ImageView playView;
    /**
     * True while a start was asked for before the player was prepared; onPrepareSettled acts on it
     * once.
     */
    private boolean startRequested;

    public CardVideoView(Context context) {
        super(context);
        build();
    }

    public CardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        textureView = new CardTextureVideoView(getContext());
        textureView.setOnPreparedListener(new VideoPreparedListener(this));
        textureView.setFrameListener(new VideoFrameListener(this));
        // The order of addView sets the drawing order: the video first, the cover above it to hide
        // its blank start, and the play mark on top.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new CacheableImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new ImageView(getContext());
        playView.setImageResource(R.mipmap.icn_play_big);
        playView.setOnClickListener(new VideoFullScreenClickListener(this));
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new NoOpClickListener(this));
    }

    public void setVideoURI(String url) {
        this.videoUrl = url;
        // A start pending for the previous video must not carry over to the new one.
        startRequested = false;
        coverView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
        textureView.setVideoPath(url);
    }

    public void setVideoCover(String url) {
        if (url == null || url.length() == 0) {
            // An empty or null cover URL clears the picture, so a recycled card shows no stale
            // cover.
            coverView.setController(null);
            return;
        }
        FrescoImageLoader.getInstance().displayImage(new ImageParams(url), coverView);
    }

    /**
     * Plays the video; one not ready yet plays as soon as it is.
     */
    public void start() {
        if (textureView.isPrepared()) {
            textureView.start();
            playView.setVisibility(GONE);
        } else {
            // onPrepareSettled calls start again later and then finds the player prepared.
            startRequested = true;
        }
    }

    public void pause() {
        // Clearing the request keeps a prepare that finishes after the pause from starting
        // playback.
        startRequested = false;
        textureView.pause();
        playView.setVisibility(VISIBLE);
    }

    public void release() {
        startRequested = false;
        textureView.release();
        // The cover comes back so that the next video is hidden until its first frame arrives.
        coverView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
    }

    /**
     * The prepared video has settled on its first frame.
     */
    void onPrepareSettled() {
        if (startRequested) {
            // The flag is cleared before start is called; start only sets it again if the player
            // is still not prepared.
            startRequested = false;
            start();
        } else {
            playView.setVisibility(VISIBLE);
        }
    }

    void onFrameShown() {
        // The visibility check makes every frame after the first a no-op.
        if (coverView.getVisibility() != GONE) {
            coverView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A card leaving the window stops playing and clears any pending start.
        pause();
    }
}
