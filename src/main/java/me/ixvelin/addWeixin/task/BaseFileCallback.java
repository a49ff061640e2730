/*
 * Writes a download through three calls from the downloader: onProgress before and between writes,
 * onWrite for each chunk, and onFinish once at the end. The first onWrite creates the parent
 * directories and opens path plus ".part" fresh; onFinish closes that file and either renames it
 * over the target or deletes it. tempFile and out are the only state, and onFinish clears both, so
 * the next attempt starts from an empty part file.
 */
package me.ixvelin.addWeixin.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Receives a download and writes it to a file. The bytes go to a temporary file beside the
 * target, which becomes the target only when the download completes, so the target path never
 * holds a partial file (callers treat an existing file as a finished download). Each callback
 * serves one attempt: a retry with a new callback starts the file over.
 */
public class BaseFileCallback {

    private final String path;
    /**
     * Null until the first write; an onFinish with no write before it sees null and reports false.
     */
    private File tempFile;
    private OutputStream out;

    public BaseFileCallback(String path) {
        this.path = path;
    }

    /**
     * Called with the bytes received so far and the total (-1 when unknown), before the first
     * write and after each one. Returning false stops the download; the default goes on.
     */
    public boolean onProgress(long current, long total) {
        return true;
    }

    /**
     * Appends len bytes of buffer from offset to the file. Returns false, which stops the
     * download, when the file cannot be written.
     */
    public boolean onWrite(byte[] buffer, int offset, int len) {
        try {
            // Opened only on the first chunk, so a download that writes nothing never creates a
            // file.
            if (out == null) {
                File target = new File(path);
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                tempFile = new File(target.getAbsolutePath() + ".part");
                // false truncates a part file left from an earlier attempt instead of appending to
                // it.
                out = new FileOutputStream(tempFile, false);
            }
            out.write(buffer, offset, len);
            return true;
        } catch (IOException e) {
            // Covers failing to open as well as failing to write; out may stay open until onFinish
            // closes it.
            return false;
        }
    }

    /**
     * Ends the attempt. On success the written bytes replace the file at the path; otherwise they
     * are thrown away and the path is left as it was. Returns whether the file is in place.
     */
    public boolean onFinish(boolean success) {
        boolean closed = true;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // A failed close may leave bytes unwritten, so the file then counts as incomplete
                // even when success is true.
                closed = false;
            }
            out = null;
        }
        if (tempFile == null) {
            return false;
        }
        File target = new File(path);
        boolean done = false;
        if (success && closed) {
            // The old target is removed first because File.renameTo can fail when the destination
            // already exists.
            target.delete();
            done = tempFile.renameTo(target);
        }
        // Covers a failed attempt and a failed rename alike, so the part file never outlives the
        // attempt.
        if (!done) {
            tempFile.delete();
        }
        // Cleared so a second onFinish returns false instead of acting on a file already moved or
        // deleted.
        tempFile = null;
        return done;
    }
}
