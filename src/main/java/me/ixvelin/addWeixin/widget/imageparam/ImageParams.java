/*
 * Carries display options as public flags and one image source in private fields that the
 * constructors fill. At most one of webUrl, localPath or resourceId is set; a null or empty url
 * leaves all three unset, and resourceId 0 means no resource. The setters only store values, with
 * setRound and setRounded both mapped onto circle. failureImageId 0 stands for no failure image.
 */
package me.ixvelin.addWeixin.widget.imageparam;

import android.net.Uri;

/**
 * What to show in an image view and how (FrescoImageLoader.displayImage). The source is a web
 * URL, a local file (a path, file:// or content://) or a resource id. The same request is made
 * under the names widget.image, widget.request and widget.imageload ImageParams.
 */
public class ImageParams {
    /**
     * Decode the image in the app (imageloader.ImageLoader) instead of through Fresco.
     */
    public boolean useLocalLoader;
    /**
     * The same switch as useLocalLoader, under the name callers set for local images.
     */
    public boolean isLocal;
    /**
     * Fill the view with a light grey until the image is shown.
     */
    public boolean showBackground = true;
    /**
     * Decode a small (200x200) version only.
     */
    public boolean thumbnail;
    /**
     * Show the image cut to a circle.
     */
    public boolean circle;
    /**
     * Fade the image in once it is loaded.
     */
    public boolean fadeIn = true;
    /**
     * Play animated images.
     */
    public boolean animate = true;
    /**
     * Show a progressive image while it is still loading.
     */
    public boolean progressive;
    /**
     * Keep the hierarchy the view already has (only non-circle images build their own).
     */
    public boolean customHierarchy;

    private String webUrl;
    private String localPath;
    private int resourceId;
    private boolean cacheable;
    private int failureImageId;
    private BitmapLoadListener bitmapLoadListener;

    /**
     * url: a web URL, a local path, file:// or content://. Null or "" shows nothing.
     */
    public ImageParams(String url) {
        // All three sources stay unset here, so nothing is set for the loader to fetch.
        if (url == null || url.length() == 0) {
            return;
        }
        if (url.startsWith("/") || url.startsWith("content://")) {
            localPath = url;
        } else if (url.startsWith("file://")) {
            localPath = Uri.parse(url).getPath();
        } else {
            // Every other string, including an http address, is treated as a web URL.
            webUrl = url;
        }
    }

    /**
     * An image from the app's resources (drawable, mipmap or raw).
     */
    public ImageParams(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Keep the decoded image in memory so that showing it again needs no new decode.
     */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * A round image: the renderer rounds only as a circle.
     */
    public void setRound(boolean round) {
        setCircle(round);
    }

    public void setRounded(boolean rounded) {
        setCircle(rounded);
    }

    /**
     * The image shown when the source cannot be loaded.
     */
    public void setDefaultImage(int resourceId) {
        this.failureImageId = resourceId;
    }

    public boolean hasFailureImage() {
        // 0 is the unset default, so a resource id of 0 cannot serve as a failure image.
        return failureImageId != 0;
    }

    public int getFailureImageId() {
        return failureImageId;
    }

    public boolean hasCustomHierarchy() {
        return customHierarchy;
    }

    /**
     * The listener told the decoded size; no caller of this app sets one, so it is null.
     */
    public BitmapLoadListener getBitmapLoadListener() {
        return bitmapLoadListener;
    }
}
