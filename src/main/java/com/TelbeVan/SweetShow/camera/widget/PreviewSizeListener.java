/*
 * Receives the preview size CameraSurfaceView chose once its surface-created preview has started.
 */
package com.TelbeVan.SweetShow.camera.widget;

import com.TelbeVan.SweetShow.camera.size.CameraSize;

public interface PreviewSizeListener {
    void onPreviewSizeReady(CameraSize size);
}
