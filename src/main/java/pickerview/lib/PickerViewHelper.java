/*
 * Reads the screen height in pixels from the current display metrics of the activity it holds;
 * each call looks the metrics up again.
 */
package pickerview.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures the picker popups size their wheels by.
 */
public class PickerViewHelper {
    private final Activity activity;

    public PickerViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The height of the screen in pixels.
     */
    public int getScreenHeight() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
