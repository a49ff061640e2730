package me.ixvelin.addWeixin.widget;

/**
 * The video cell of an UploadShowImageView reports to this listener.
 */
public interface ShowVideoListener {

    /**
     * The remove button of the video was tapped.
     */
    void onVideoRemoved();

    /**
     * The video was tapped: the user wants to record or pick another one.
     */
    void showCameraOrAlbumDialog();
}
