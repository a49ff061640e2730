package me.ixvelin.addWeixin.feedops;

import android.os.SystemClock;

/**
 * Keeps users from flooding the server with posts: a publish is refused while another post is
 * still uploading, or when the last accepted publish was less than MIN_INTERVAL_MS ago.
 */
public class RateLimiter {

    static final long MIN_INTERVAL_MS = 5000;

    private static RateLimiter instance;

    public static synchronized RateLimiter getInstance() {
        if (instance == null) {
            instance = new RateLimiter();
        }
        return instance;
    }

    private long lastAccepted = -1;

    private RateLimiter() {
    }

    /**
     * Asked right before publishing. Returns true when this publish must wait; otherwise the
     * publish counts as started now.
     */
    public synchronized boolean isBusy() {
        long now = SystemClock.elapsedRealtime();
        if (FeedUploader.getInstance().isUploading()) {
            return true;
        }
        if (lastAccepted >= 0 && now - lastAccepted < MIN_INTERVAL_MS) {
            return true;
        }
        lastAccepted = now;
        return false;
    }
}
