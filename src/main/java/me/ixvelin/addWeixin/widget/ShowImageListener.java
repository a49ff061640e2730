package me.ixvelin.addWeixin.widget;

/**
 * The image cells of an UploadShowImageView report to this listener.
 */
public interface ShowImageListener {

    /**
     * The remove button of the image at index was tapped.
     */
    void removeItem(int index);

    /**
     * Called once for every image item the view shows, each time data is set.
     */
    void onImageUrlAdded(Object item);

    /**
     * The image at index was tapped.
     */
    void onItemChanged(Object item, int index);

    /**
     * The "add image" cell was tapped: the user wants to pick more images.
     */
    void showLocalAlbumOrCameraDialog();
}
