/*
 * When the video is clicked, opens FullScreenVideoActivity from the video view's context and
 * passes that view's videoUrl as the url extra.
 */
package com.lantafen.view;

import android.content.Intent;
import android.view.View;

import com.chat.FullScreenVideoActivity;

class VideoFullScreenClickListener implements View.OnClickListener {
    final CardVideoView videoView;

    VideoFullScreenClickListener(CardVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(videoView.getContext(), FullScreenVideoActivity.class);
        intent.putExtra("url", videoView.videoUrl);
        videoView.getContext().startActivity(intent);
    }
}
