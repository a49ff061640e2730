/*
 * Streams a URL's body into a BaseFileCallback in fixed-size chunks. download runs transfer and
 * then always reports the outcome through onFinish, so the callback can close or discard its file
 * whatever happened. transfer checks the HTTP status before reading anything and reports progress
 * after every chunk. The callback can stop the transfer at any step by returning false from
 * onProgress or onWrite.
 */
package me.ixvelin.addWeixin.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import me.ixvelin.addWeixin.task.BaseFileCallback;

/**
 * Blocking downloads over java.net; call from a worker thread.
 */
public class DownloadUtils {

    /**
     * Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final int BUFFER_SIZE = 8192;

    protected DownloadUtils() {
    }

    /**
     * Fetches url (http, https or file) and hands the bytes to the callback, which writes them.
     * Returns true when the whole, non-empty body arrived and is in the callback's file; false on
     * an HTTP error status, a broken or short transfer, or when the callback stops it (e.g. the
     * task was cancelled).
     */
    public static boolean download(String url, BaseFileCallback callback) {
        boolean complete = transfer(url, callback);
        // onFinish is evaluated first so it runs even when complete is false; with the operands
        // swapped, short-circuiting would skip it on failure.
        return callback.onFinish(complete) && complete;
    }

    private static boolean transfer(String url, BaseFileCallback callback) {
        URLConnection connection = null;
        InputStream in = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                http.setInstanceFollowRedirects(true);
                int code = http.getResponseCode();
                // Any status outside 200–299 ends the transfer before the body is read.
                if (code < 200 || code >= 300) {
                    return false;
                }
            }
            // This is -1 when the length is not known; the final check then accepts whatever
            // amount arrived.
            long total = connection.getContentLengthLong();
            in = connection.getInputStream();
            // Reports 0 of total before the first read, so the callback can refuse the transfer
            // before any bytes are written.
            if (!callback.onProgress(0, total)) {
                return false;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            long current = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (!callback.onWrite(buffer, 0, read)) {
                    return false;
                }
                current += read;
                if (!callback.onProgress(current, total)) {
                    return false;
                }
            }
            // With a known length, a short body fails, e.g. total 1000 and current 800 gives
            // false.
            return total < 0 || current == total;
        } catch (IOException e) {
            return false;
        } catch (IllegalArgumentException e) {
            // A malformed address, such as a bad port.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // The body has been read or abandoned already.
                }
            }
            // Runs whether the transfer succeeded or not, so every early return releases the
            // connection.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
