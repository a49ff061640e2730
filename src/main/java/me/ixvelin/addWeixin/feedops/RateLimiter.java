/*
 * isBusy admits at most one publish. It opens a preparing window that start ends through
 * uploadStarted, after which FeedUploader.isUploading answers until the job is finished or
 * cancelled.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.SystemClock;

/**
 * Keeps users from flooding the server with posts: a publish is refused while another one is
 * still on its way, that is from the moment it was accepted until FeedUploader has finished it
 * (or, should it never reach the uploader, for at most MAX_PREPARE_MS).
 */
public class RateLimiter {

    /**
     * In milliseconds of elapsedRealtime: 10 s.
     */
    static final long MAX_PREPARE_MS = 10000;

    private static RateLimiter instance;

    public static synchronized RateLimiter getInstance() {
        if (instance == null) {
            instance = new RateLimiter();
        }
        return instance;
    }

    /**
     * When the last accepted publish was let through and has not reached the uploader yet; -1
     * when none is waiting.
     */
    private long preparingSince = -1;

    private RateLimiter() {
    }

    /**
     * Asked right before publishing. Returns true when this publish must wait; otherwise the
     * publish counts as started now.
     */
    public synchronized boolean isBusy() {
        if (FeedUploader.getInstance().isUploading()) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: a publish accepted at 1,000 ms makes a second request at 5,000 ms busy (4,000 <
        // 10,000). A request at 12,000 ms is let through and becomes the new preparingSince.
        if (preparingSince >= 0 && now >= preparingSince && now - preparingSince < MAX_PREPARE_MS) {
            return true;
        }
        preparingSince = now;
        return false;
    }

    /**
     * The uploader has taken the publish over; from now on it tells whether one is running.
     */
    synchronized void uploadStarted() {
        preparingSince = -1;
    }
}
