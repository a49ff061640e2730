package me.ixvelin.addWeixin.image;

/**
 * A cell that shows a video in place of its image: its list starts, resumes and releases the
 * video as the cell is shown, comes back or goes away.
 */
public interface ImageCallback {

    void playVideo();

    void resumeVideo();

    void releaseVideo();
}
