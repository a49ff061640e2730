/*
 * Plain holder: the path is fixed at construction, while selected is a public flag the picking
 * screen sets directly.
 */
package me.ixvelin.addWeixin.model;

/**
 * An image on the device offered for picking: its local path and whether the user picked it.
 */
public class LocalImageItem {

    private final String url;
    public boolean selected;

    public LocalImageItem(String url) {
        this.url = url;
    }

    /**
     * The image's local file path.
     */
    public String getUrl() {
        return url;
    }
}
