/*
 * Adds three wheels, made by WheelSupport, side by side to the given view, which must be a
 * ViewGroup. setPicker stores the lists, hides each wheel whose list is null, resets every wheel
 * to row 0 and fills the labels. Under linkage, a turn of the first or second wheel refills the
 * wheels after it, and getCurrentItems reads the three row indexes back.
 */
package pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three option wheels in the given horizontal layout. Each option is shown as its
 * toString(). Linked wheels depend on the one before: the second list holds one list per option
 * of the first, the third one list per option of the second (per option of the first).
 */
public class WheelOptions implements NumberPicker.OnValueChangeListener {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    /**
     * Under linkage, options2.get(i) is the list for option i of the first wheel, and
     * options3.get(i).get(j) is the list for picks i and j.
     */
    private ArrayList options1;
    private ArrayList options2;
    private ArrayList options3;
    private boolean linkage;
    /**
     * Pixels; read only by setPicker, so set it before that call, and 0 leaves the wheel heights
     * unchanged.
     */
    public int screenHeight;

    public WheelOptions(View view) {
        wheel1 = WheelSupport.newWheel(view.getContext());
        wheel2 = WheelSupport.newWheel(view.getContext());
        wheel3 = WheelSupport.newWheel(view.getContext());
        ViewGroup parent = (ViewGroup) view;
        WheelSupport.addWheel(parent, wheel1);
        WheelSupport.addWheel(parent, wheel2);
        WheelSupport.addWheel(parent, wheel3);
        wheel1.setOnValueChangedListener(this);
        wheel2.setOnValueChangedListener(this);
    }

    /**
     * Sets the options; a null second or third list hides that wheel.
     */
    public void setPicker(ArrayList options1, ArrayList options2, ArrayList options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        WheelSupport.setLabels(wheel1, labels(options1));
        // Reset before the refill, so the linked lists picked are those of row 0 and not of a row
        // left from an earlier call.
        wheel1.setValue(0);
        wheel2.setValue(0);
        wheel3.setValue(0);
        // NumberPicker.setValue does not call the change listener, so the linked wheels are filled
        // here.
        refreshLinked();
        WheelSupport.applyHeight(screenHeight, wheel1, wheel2, wheel3);
    }

    /**
     * The index picked on each of the three wheels; 0 for a hidden wheel.
     */
    public int[] getCurrentItems() {
        return new int[]{
                wheel1.getValue(),
                options2 == null ? 0 : wheel2.getValue(),
                options3 == null ? 0 : wheel3.getValue()};
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (linkage) {
            refreshLinked();
        }
    }

    /**
     * Fills the second and third wheels: with their own lists, or the lists for the options picked
     * before them when linked.
     */
    private void refreshLinked() {
        if (options2 != null) {
            List second = linkage ? listAt(options2, wheel1.getValue()) : options2;
            WheelSupport.setLabels(wheel2, labels(second));
        }
        if (options3 != null) {
            List third = options3;
            if (linkage) {
                // Example: picks 2 and 1 give options3.get(2).get(1); if either index misses, or
                // the element is not a List, the wheel gets a single empty row.
                third = listAt(listAt(options3, wheel1.getValue()), wheel2.getValue());
            }
            WheelSupport.setLabels(wheel3, labels(third));
        }
    }

    private static List listAt(List lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return null;
        }
        return (List) lists.get(index);
    }

    private static String[] labels(List options) {
        if (options == null) {
            return null;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        return labels;
    }
}
