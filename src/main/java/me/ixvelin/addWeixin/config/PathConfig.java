/*
 * Static holder for the video cache path; it is null until AppConfig.init() sets it.
 */
package me.ixvelin.addWeixin.config;

/**
 * Cache paths. Every directory ends with a separator, as callers append file names directly, and
 * exists once AppConfig.init has run at application start.
 */
public class PathConfig {

    /**
     * Downloaded remote videos, named after a hash of their URL; part of the clearable cache.
     */
    public static String videoCacheDir;

    protected PathConfig() {
    }
}
