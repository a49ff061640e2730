/*
 * Queries the media store's external video table once. For each row with an existing file it makes
 * a VideoInfo and runs a second query for that video's thumbnail. Both cursors are closed in
 * finally blocks, and runtime failures are printed and cut the list short instead of being thrown.
 */
package fentario.mchatcore.videotranslate;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos of the device's media store, newest first. Blocking: call it off the main
 * thread.
 */
public class VideoLoader {

    /**
     * loadVideos reads the columns by position in this array (0 id, 1 path, 2 MIME type, 3
     * duration, 4 width, 5 height), so reordering the array breaks those reads.
     */
    private static final String[] VIDEO_COLUMNS = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    };

    /**
     * Videos whose file still exists; a video the media store cannot read is left out.
     */
    public static ArrayList<VideoInfo> loadVideos(Context context) {
        ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            // A null cursor means the query could not run, and an empty list is returned.
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // The store can still list a file that was deleted, so the file is checked on
                // disk.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                VideoInfo video = new VideoInfo();
                video.path = path;
                video.mimeType = cursor.getString(2);
                video.duration = cursor.getLong(3);
                video.width = cursor.getInt(4);
                video.height = cursor.getInt(5);
                // This adds one more query for every video listed.
                video.thumbPath = findThumbnail(resolver, cursor.getLong(0));
                videos.add(video);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * The thumbnail file the media store keeps for the video, or null.
     */
    private static String findThumbnail(ContentResolver resolver, long videoId) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{String.valueOf(videoId)}, null);
            // The null check sits in the loop condition because query can return null. The first
            // row whose file exists is returned.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
