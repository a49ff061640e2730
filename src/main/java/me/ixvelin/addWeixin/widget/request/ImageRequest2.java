package me.ixvelin.addWeixin.widget.request;

/**
 * The image request (widget.imageparam.ImageRequest2) under the name this package's callers use.
 */
public class ImageRequest2 extends me.ixvelin.addWeixin.widget.imageparam.ImageRequest2 {

    public ImageRequest2(String url) {
        super(url);
    }
}
