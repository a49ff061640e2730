/*
 * Subclass that adds only a url constructor forwarding to the base; it offers no resource-id
 * constructor.
 */
package me.ixvelin.addWeixin.widget.imageload;

/**
 * The image request (widget.imageparam.ImageParams) under the name this package's callers use.
 */
public class ImageParams extends me.ixvelin.addWeixin.widget.imageparam.ImageParams {

    public ImageParams(String url) {
        super(url);
    }
}
