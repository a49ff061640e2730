/*
 * TextureView that fills the space it is offered until a video size is known. After that it
 * shrinks one side so the view keeps the video's aspect ratio inside that space.
 */
package com.TelbeVan.SweetShow.camera.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.TextureView;
import android.view.View;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraPreview5plus extends TextureView {

    private int videoWidth=0, videoHeight=0;

    public CameraPreview5plus(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth == 0 || videoHeight == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // Space 1080x1920 with a 480x640 video gives a needed width of 480*1920/640 = 1440, which
        // is wider than 1080. The width then stays 1080 and the height becomes 640*1080/480 =
        // 1440.
        if (width < videoWidth * height / videoHeight) {
            setMeasuredDimension(width, videoHeight * width / videoWidth);
        } else {
            setMeasuredDimension(videoWidth * height / videoHeight, height);
        }
    }

}
