/*
 * Helpers shared by WheelOptions and WheelTime, where each wheel's value is an index into its
 * displayed labels; the wheels are made, laid out, labelled and sized through these methods.
 */
package pickerview.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * The wheels of the pickers: one android.widget.NumberPicker per column, side by side in the
 * picker's horizontal layout.
 */
final class WheelSupport {

    private WheelSupport() {
    }

    /**
     * A wheel that is turned, not typed into.
     */
    static NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocks focus to the picker's inner text field, so no keyboard opens for it.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /**
     * Adds the wheel to the picker's layout, the columns sharing its width.
     */
    static void addWheel(ViewGroup parent, NumberPicker wheel) {
        // Width 0 and weight 1 give every column an equal share of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the labels on the wheel (none: a single empty row), keeping the index when it is
     * still in range.
     */
    static void setLabels(NumberPicker wheel, String[] labels) {
        int keep = wheel.getValue();
        // The old labels go first, so the wheel never holds a label array that does not match its
        // range while the bounds change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (labels == null || labels.length == 0) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            wheel.setValue(0);
            return;
        }
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // Example: day index 30 with 29 new labels becomes 28.
        wheel.setValue(Math.max(0, Math.min(keep, labels.length - 1)));
    }

    /**
     * Makes the wheels a quarter of the screen high, once the screen height is known.
     */
    static void applyHeight(int screenHeight, NumberPicker... wheels) {
        if (screenHeight <= 0) {
            return;
        }
        for (NumberPicker wheel : wheels) {
            ViewGroup.LayoutParams params = wheel.getLayoutParams();
            if (params != null) {
                // Integer division, e.g. a 1920-pixel screen gives 480 per wheel.
                params.height = screenHeight / 4;
                wheel.setLayoutParams(params);
            }
        }
    }
}
