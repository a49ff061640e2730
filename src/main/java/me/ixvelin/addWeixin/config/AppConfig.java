/*
 * Holds the app's directory paths in static fields that init() fills, plus a singleton bound to
 * the application context for measuring and emptying the cache. The static paths, and
 * PathConfig.videoCacheDir, are null until init() runs, so it must come first. getCacheSize and
 * clearCache walk the same directory list from cacheDirs(), recursing through sizeOf and delete.
 */
package me.ixvelin.addWeixin.config;

import android.content.Context;

import com.TelbeVan.SweetShow.application.Myapplication;

import java.io.File;

/**
 * Storage layout of the app, set up by init() when the application starts. Every directory path
 * ends with a separator, as callers append file names directly.
 * <p>
 * Kept files (photos and recordings being published, downloaded updates) live under the app's
 * external files directory, or its internal files directory when there is no external storage.
 * The cache (Context.getCacheDir() and the external cache directory, which hold the video cache
 * of PathConfig and the image cache) is what getCacheSize measures and clearCache empties.
 */
public class AppConfig {

    /**
     * Photos taken with the camera for a card; the camera app writes here.
     */
    public static String imageDir;
    /**
     * Recorded video clips and their thumbnails.
     */
    public static String videoDir;
    /**
     * Downloaded installation packages.
     */
    public static String downloadDir;

    /**
     * Replaced on every init() call; reads and writes both go through synchronized static methods.
     */
    private static AppConfig instance;

    /**
     * Used only for the cache-directory lookups made when measuring or clearing.
     */
    private final Context context;

    private AppConfig(Context context) {
        this.context = context;
    }

    /**
     * Sets up the directories for the running application. Called from Myapplication.onCreate,
     * after the application instance is set.
     */
    public static synchronized void init() {
        Context context = Myapplication.getInstance();
        instance = new AppConfig(context);

        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        File filesRoot = context.getExternalFilesDir(null);
        if (filesRoot == null) {
            filesRoot = context.getFilesDir();
        }
        imageDir = makeDir(new File(filesRoot, "image"));
        videoDir = makeDir(new File(filesRoot, "video"));
        downloadDir = makeDir(new File(filesRoot, "download"));
        // The video cache sits under the internal cache directory, which cacheDirs() always lists,
        // so clearCache empties it along with the rest.
        PathConfig.videoCacheDir = makeDir(new File(context.getCacheDir(), "video"));
    }

    /**
     * The configuration set up by init(); null before the application has started.
     */
    public static synchronized AppConfig getInstance() {
        return instance;
    }

    /**
     * Bytes held in the cache directories.
     */
    public long getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    /**
     * Deletes everything in the cache directories, then recreates the video cache directory so
     * later downloads can write into it.
     */
    public void clearCache() {
        for (File dir : cacheDirs()) {
            // Only the children are deleted, so the cache roots stay; a null listing is skipped.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Needed because emptying the internal cache removed the video directory along with
        // everything else.
        if (PathConfig.videoCacheDir != null) {
            new File(PathConfig.videoCacheDir).mkdirs();
        }
    }

    private File[] cacheDirs() {
        File external = context.getExternalCacheDir();
        File internal = context.getCacheDir();
        // When there is no external cache, or both lookups give the same directory, it is listed
        // once so its bytes are not counted twice.
        if (external == null || external.equals(internal)) {
            return new File[]{internal};
        }
        return new File[]{internal, external};
    }

    /**
     * The result of mkdirs is not checked; the path comes back with a trailing separator either
     * way, e.g. ".../files/image/".
     */
    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Recursive sum of file lengths. A directory adds only what it contains, and a null or missing
     * file counts 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Depth-first, children before their directory, because a directory must be empty to be
     * deleted; listFiles is null for a plain file, so a file goes straight to delete().
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
