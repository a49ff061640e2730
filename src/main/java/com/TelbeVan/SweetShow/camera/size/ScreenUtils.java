package com.TelbeVan.SweetShow.camera.size;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the device screen in pixels, from the display metrics of the context.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
