/*
 * Subclass that only forwards to the imageparam constructors, for a url or a resource id, and adds
 * no state or behaviour of its own.
 */
package me.ixvelin.addWeixin.widget.image;

/**
 * The image request (widget.imageparam.ImageParams) under the name this package's callers use.
 */
public class ImageParams extends me.ixvelin.addWeixin.widget.imageparam.ImageParams {

    public ImageParams(String url) {
        super(url);
    }

    public ImageParams(int resourceId) {
        super(resourceId);
    }
}
