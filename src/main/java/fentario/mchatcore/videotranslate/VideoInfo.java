/*
 * Plain data holder that VideoLoader.loadVideos fills, one per media-store row; the fields are
 * public and unchecked.
 */
package fentario.mchatcore.videotranslate;

/**
 * One video found on the device: its file, size in pixels, thumbnail file (null when the media
 * store has none), MIME type and length in milliseconds.
 */
public class VideoInfo {
    public String path;
    public int width;
    public int height;
    public String thumbPath;
    public String mimeType;
    public long duration;
}
