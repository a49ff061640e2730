/*
 * Plays a video full screen by reusing VideoPreviewActivity: the window is made title-less and
 * full screen, and the "url" extra is copied into the "videoPath" extra the preview reads.
 */
package com.chat;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import fentario.mchatcore.videotranslate.VideoPreviewActivity;

/**
 * A card's video over the whole screen: the video preview (local file, or an http URL downloaded
 * into the video cache) with play/pause and its time bar, for the video in the "url" extra.
 */
public class FullScreenVideoActivity extends VideoPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before a content view is set, so this and the flags
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preview reads the video from "videoPath"; without a url it reports that the video
        // cannot be played.
        String url = getIntent().getStringExtra("url");
        getIntent().putExtra("videoPath", url == null ? "" : url);
        super.onCreate(savedInstanceState);
    }
}
