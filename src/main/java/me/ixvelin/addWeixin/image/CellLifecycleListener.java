/*
 * Three hooks with no return value; each implementer decides what pausing, resuming and recycling
 * mean for its own content.
 */
package me.ixvelin.addWeixin.image;

/**
 * A list cell that follows the life of the list showing it: paused and resumed with its page,
 * recycled when its row is reused.
 */
public interface CellLifecycleListener {

    void onPause();

    void onResume();

    /**
     * The row is about to show other data; media held for the old data is released.
     */
    void onRecycle();
}
