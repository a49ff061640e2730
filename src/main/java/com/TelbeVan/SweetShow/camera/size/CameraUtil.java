/*
 * Static helpers that choose camera video and preview sizes and make video thumbnails.
 * listVideoSizes and listPreviewSizes copy the camera's supported sizes into CameraSize arrays;
 * video sizes fall back to preview sizes when the camera gives none. findVideoSize picks a 4:3
 * video size, and findPreviewSize then picks the largest preview size with that same aspect ratio.
 * createThumbnail is separate: it decodes a frame from a video file and falls back to
 * ThumbnailUtils.
 */
package com.TelbeVan.SweetShow.camera.size;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CameraUtil {

    public static Bitmap createThumbnail(String path, int width, int height){
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                // On API 14 and up the overload that takes a header map is used, here with an
                // empty map.
                retriever.setDataSource(path, new HashMap<String, String>());
            }
            else retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();

        } catch(IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                // Release runs in finally so the retriever is freed even when decoding threw.
                retriever.release();
            } catch (Exception ex) {
                // Fail Silently
            }
        }

        // Reached when decoding failed or gave no frame, so a second decoder gets a try; the
        // result can still be null.
        if(bitmap == null){
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        }

        return bitmap;

    }
    public static CameraSize findVideoSize(Context context, CameraSize[] supportedVideoSizes) {

        int resolution = ScreenUtils.getScreenWidth(context);
        // The width limit is never below 720: a 480-pixel screen gives 720, and a 1080-pixel
        // screen gives 1080.
        int maxResolution = Math.max(720, resolution);
        for (CameraSize videoSize : supportedVideoSizes) {
            Log.i("SizeUtil", "find  video size  " + videoSize);
            int width = videoSize.getWidth();

            int height = videoSize.getHeight();
            // This is an integer 4:3 test. For 640x480, 480*4/3 = 640 matches; for 1280x720,
            // 720*4/3 = 960 is rejected. The first match in array order wins, not the largest.
            if (width == height * 4 / 3 && width <= maxResolution) {
                return videoSize;
            }

        }
        Log.e("SizeUtil", "Couldn't find any suitable video size");
        // Falls back to the last entry, so the array must not be empty.
        return supportedVideoSizes[supportedVideoSizes.length - 1];
    }

    public static CameraSize findPreviewSize(CameraSize[] supportPreviewSizes, int screenWidth, int screenHeight, CameraSize videoSize) {

        List<CameraSize> result = new ArrayList<CameraSize>();

        int videoWidth = videoSize.getWidth();
        int videoHeight = videoSize.getHeight();
        Log.w("SizeUtil", "video size  " + videoSize);
        for (CameraSize size : supportPreviewSizes) {
            // Keeps sizes with the video's height-to-width ratio, using integer math. For a
            // 640x480 video, 1024x768 gives 1024*480/640 = 768 and matches, while 1280x720 gives
            // 960 and is dropped.
            if (size.getHeight() == size.getWidth() * videoHeight / videoWidth) {
                Log.i("SizeUtil", "find  preview size  " + size);
                result.add(size);
            }
        }

        if (result.size() > 0) {
            // SizeComparator orders by pixel area, so max returns the matching size with the most
            // pixels.
            return (CameraSize) Collections.max(result, new SizeComparator());
        }
        else {
            Log.e("SizeUtil", "Couldn't find any suitable preview size");
            // With no ratio match, the first supported size is used, so the array must not be
            // empty.
            return supportPreviewSizes[0];
        }
    }


    public static CameraSize[] listPreviewSizes(Camera camera) {

        List<Camera.Size> sizeList = camera.getParameters().getSupportedPreviewSizes();
        CameraSize[] cameraSizes = null;
        if (sizeList != null) {

            cameraSizes = new CameraSize[sizeList.size()];

            for (int i = 0; i < sizeList.size(); i++) {
                cameraSizes[i] = new CameraSize(sizeList.get(i).width, sizeList.get(i).height);
                Log.e("SizeUtil", "find  preview size  " + cameraSizes[i]);
            }

        }
        // Returns null when the camera reports no preview size list.
        return cameraSizes;
    }

    public static CameraSize[] listVideoSizes(Camera camera) {

        List<Camera.Size> sizeList = camera.getParameters().getSupportedVideoSizes();
        CameraSize[] cameraSizes = null;

        if (sizeList == null) {
            Log.w("SizeUtil", "find  sizeList == null");
            // getSupportedVideoSizes returns null when the camera has no separate video output, so
            // preview sizes serve as video sizes.
            cameraSizes = listPreviewSizes(camera);
        }
        else {
            cameraSizes = new CameraSize[sizeList.size()];

            for (int i = 0; i < sizeList.size(); i++) {

                cameraSizes[i] = new CameraSize(sizeList.get(i).width, sizeList.get(i).height);
                Log.w("SizeUtil", "##find  video size  " + cameraSizes[i]);
            }
        }

        return cameraSizes;

    }

}
