/*
 * Saves an image to AppConfig.imageDir under a name derived from its URL, reusing an existing
 * non-empty file. A fresh save goes through a new DownloadManager whose listener wraps the
 * caller's: progress and errors pass straight through, and success first asks the media scanner to
 * index the file. The scan needs the application instance; without it the save still completes and
 * is reported.
 */
package me.ixvelin.addWeixin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.TelbeVan.SweetShow.application.Myapplication;

import java.io.File;

import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.feedops.DownloadListener;
import me.ixvelin.addWeixin.feedops.DownloadManager;

/**
 * Saves an image (a web URL or a local path) into the app's image directory and announces the
 * file to the media scanner, so it shows in the gallery.
 */
public class ImageDownloader {

    protected ImageDownloader() {
    }

    /**
     * Starts saving url in the background; call on the main thread. The listener gets the saved
     * file's path on success (after the scan request), onError otherwise, and onProgress as a
     * fraction while it loads. A URL already saved is not fetched again.
     */
    public static void download(String url, final DownloadListener listener) {
        // Either case ends at once with onError; nothing is started.
        if (StringUtils.isEmpty(url) || AppConfig.imageDir == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        String source = url;
        // A local path is handed to the downloader as a file: URI; the cache name below is still
        // taken from the original text.
        if (url.startsWith("/")) {
            source = Uri.fromFile(new File(url)).toString();
        }
        // The same URL always maps to the same file: hex MD5 of the URL plus an extension,
        // appended to the directory text as is, e.g. dir + hash + ".jpg", so the directory must
        // end with a separator.
        final String dstPath = AppConfig.imageDir + StringUtils.toFileName(url) + extensionOf(url);
        File saved = new File(dstPath);
        // An empty file counts as not saved and is fetched again; an existing one is scanned again
        // and reported synchronously, within this call.
        if (saved.exists() && saved.length() > 0) {
            scan(dstPath);
            if (listener != null) {
                listener.onSuccess(dstPath);
            }
            return;
        }
        // Each call gets its own manager and its own wrapping listener.
        DownloadManager manager = new DownloadManager();
        manager.setListener(new DownloadListener() {
            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(String path) {
                scan(path);
                if (listener != null) {
                    listener.onSuccess(path);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        manager.startDownload(source, dstPath);
    }

    /**
     * The image extension of the URL's path (".png", ".gif", ".webp", ".jpeg"), ".jpg" otherwise.
     */
    private static String extensionOf(String url) {
        String path = url;
        // The query is cut off so "a.png?w=100" still gives ".png"; a "#" fragment is not cut, so
        // "a.png#x" falls back to ".jpg".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Locale.ROOT keeps lower-casing independent of the device language.
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        String[] known = {".png", ".gif", ".webp", ".jpeg"};
        for (String ext : known) {
            if (lower.endsWith(ext)) {
                return ext;
            }
        }
        // Default for unknown or missing extensions; ".jpeg" keeps its own spelling rather than
        // being folded into ".jpg".
        return ".jpg";
    }

    private static void scan(String path) {
        // Null before the application is created; the scan is then skipped without notice.
        Context context = Myapplication.getInstance();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
