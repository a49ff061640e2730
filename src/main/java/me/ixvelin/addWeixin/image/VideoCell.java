/*
 * Four hooks, one for each stage of a video's life; none returns a value or reports failure.
 */
package me.ixvelin.addWeixin.image;

/**
 * A cell that shows a video in place of its image: its list starts, pauses, resumes and releases
 * the video as the cell is shown, paused, comes back or goes away.
 */
public interface VideoCell {

    void playVideo();

    void pauseVideo();

    void resumeVideo();

    void releaseVideo();
}
