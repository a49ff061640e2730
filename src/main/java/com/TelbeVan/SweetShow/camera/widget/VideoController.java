/*
 * Playback control bar built from a layout. onFinishInflate finds the play button, time labels and
 * seek bar by id and sets up a shared formatter. setVideoView reads the video's duration in
 * milliseconds to fill the end label and set the seek bar range in whole seconds. refresh copies
 * the current position into the start label and the seek bar. Nothing in this class schedules
 * updates, so the owner must call refresh repeatedly. setVideoView must come after inflation, when
 * the video has a known duration.
 */
package com.TelbeVan.SweetShow.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.TelbeVan.SweetShow.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoController extends RelativeLayout {
    private ImageView playButton;
    private TextView startTimeView;
    private TextView endTimeView;
    private int duration = 0;
    private VideoView videoView;

    private SeekBar seekBar;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private PlaybackListener playbackListener;

    public VideoController(Context context) {
        super(context);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Splits milliseconds into h:mm:ss, dropping the hour part when it is zero. For example,
     * 3,725,000 ms gives "1:02:05", and 65,000 ms gives "01:05".
     */
    private String formatTime(int timeMs) {

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to formatBuilder, so the builder is cleared first; without this,
        // every call would add to the previous text.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void updateTimeText() {
        if (startTimeView != null && videoView != null) {
            startTimeView.setText(formatTime(videoView.getCurrentPosition()));
        }
    }

    private void updateProgress() {
        if (seekBar != null && videoView != null) {
            // Progress is in whole seconds, to match the maximum set in setVideoView.
            seekBar.setProgress(videoView.getCurrentPosition()/1000);
        }
    }

    public void refresh() {

        updateTimeText();
        updateProgress();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        playButton = (ImageView) findViewById(R.id.playBtn);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        formatBuilder = new StringBuilder();
        // formatTime relies on this formatter, so it works only after inflation.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        startTimeView.setText("00:00");
        endTimeView.setText("");

    }

    public void setPlayBtnListener(View.OnClickListener listener) {
        if (playButton != null)
            playButton.setOnClickListener(listener);
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;

        // getDuration gives milliseconds, and the value is only meaningful once the video is
        // prepared.
        duration = this.videoView.getDuration();

        endTimeView.setText(formatTime(duration));
        // The seek bar range is whole seconds, so 95,500 ms gives a maximum of 95.
        seekBar.setMax(duration/1000);
        seekBar.setProgress(0);

        startTimeView.setVisibility(View.VISIBLE);
        endTimeView.setVisibility(View.VISIBLE);


    }

}
