/*
 * Wraps an Android MediaRecorder that records camera video and audio into an MPEG-4 file.
 * initRecorder creates the recorder on a given camera, sets the sources and an orientation hint of
 * 270 degrees for the front camera or 90 otherwise, and then applies fixed encoding settings.
 * After that, prepare, start, stop and release drive the recorder. setOutputPath must be called
 * before initRecorder, because configParams reads outputPath. Every other public method uses the
 * recorder field, so initRecorder must run before any of them.
 */
package com.TelbeVan.SweetShow.camera.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

import com.TelbeVan.SweetShow.camera.size.CameraSize;

import java.io.IOException;

public class VideoRecorder {


    private MediaRecorder recorder;
    private String outputPath;

    private void configParams(CameraSize videoSize) {
        Log.e("Recorder", "configParam videoSize " + videoSize);
        // The output format is set after the sources (set in initRecorder) and before the file,
        // encoders and size, which is the order MediaRecorder requires.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputPath);
        recorder.setVideoEncodingBitRate(1000000);
        recorder.setVideoFrameRate(30);
        recorder.setAudioChannels(2);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(320000);
        // The video size must be one the camera supports, such as one picked by
        // CameraUtil.findVideoSize.
        recorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);

    }


    public void prepare() throws IOException {
        recorder.prepare();
    }

    public void initRecorder(Camera camera, CameraSize videoSize, boolean isFrontMode) {
        recorder = new MediaRecorder();
        try {
            // If attaching the camera fails, the error is only printed and setup continues with
            // the sources.
            recorder.setCamera(camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        if(isFrontMode)
            recorder.setOrientationHint(270);
        else
            recorder.setOrientationHint(90);
        configParams(videoSize);
    }


    public void setPreviewSurface(Surface surface) {

        recorder.setPreviewDisplay(surface);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Any runtime failure from MediaRecorder.start is rethrown as an IOException, so callers
     * handle a single checked type.
     */
    public void start() throws IOException {
        try {
            recorder.start();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

    }

    /**
     * Answers false when the recorder had no valid data yet (stopped right after start), so the
     * output file is no video.
     */
    public boolean stop() {
        try {
            recorder.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    public void release() {
        recorder.release();
    }


}
