/*
 * Builds five wheels labelled with zero-padded numbers and a unit suffix, and adds to the view
 * only those the type names, with null counting as ALL. Each value is an offset: the year index
 * plus 1900, a zero-based month, the day index plus 1. Hidden wheels still hold a full time for
 * getTime. setPicker clamps its input, sizes the day wheel to the month and applies the height,
 * and turning the year or month wheel resizes the day wheel again.
 */
package pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import pickerview.PickerType;

/**
 * Date and time wheels (year, month, day, hour, minute) in the given horizontal layout; the type
 * says which are shown. The days follow the month and year picked. getTime gives the picked time
 * in dateFormat's form.
 */
public class WheelTime implements NumberPicker.OnValueChangeListener {
    /**
     * Its pattern matches the string getTime builds by hand; being static, it is shared by every
     * instance.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);

    /**
     * Year index 0 is 1900 and index 200 is 2100, 201 rows in all.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    public int screenHeight;

    public WheelTime(View view, PickerType type) {
        yearWheel = WheelSupport.newWheel(view.getContext());
        monthWheel = WheelSupport.newWheel(view.getContext());
        dayWheel = WheelSupport.newWheel(view.getContext());
        hourWheel = WheelSupport.newWheel(view.getContext());
        minuteWheel = WheelSupport.newWheel(view.getContext());
        WheelSupport.setLabels(yearWheel, labels(START_YEAR, END_YEAR, "年"));
        WheelSupport.setLabels(monthWheel, labels(1, 12, "月"));
        WheelSupport.setLabels(dayWheel, labels(1, 31, "日"));
        WheelSupport.setLabels(hourWheel, labels(0, 23, "时"));
        WheelSupport.setLabels(minuteWheel, labels(0, 59, "分"));
        // The year wheel stops at its ends instead of cycling from 2100 back to 1900.
        yearWheel.setWrapSelectorWheel(false);
        yearWheel.setOnValueChangedListener(this);
        monthWheel.setOnValueChangedListener(this);

        ViewGroup parent = (ViewGroup) view;
        if (type == null) {
            type = PickerType.ALL;
        }
        switch (type) {
            case YEAR_MONTH_DAY:
                add(parent, yearWheel, monthWheel, dayWheel);
                break;
            case HOURS_MINS:
                add(parent, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                add(parent, monthWheel, dayWheel, hourWheel, minuteWheel);
                break;
            default:
                add(parent, yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel);
                break;
        }
    }

    private static void add(ViewGroup parent, NumberPicker... wheels) {
        for (NumberPicker wheel : wheels) {
            WheelSupport.addWheel(parent, wheel);
        }
    }

    /**
     * Moves the wheels to the given time; month is zero-based, as Calendar.MONTH.
     */
    public void setPicker(int year, int month, int day, int hour, int minute) {
        // Example: 2016 gives index 116, and 1850 is clamped to 1900, index 0.
        yearWheel.setValue(clamp(year, START_YEAR, END_YEAR) - START_YEAR);
        monthWheel.setValue(clamp(month, 0, 11));
        // The days are resized first, so the day clamp uses this month's length; setValue does not
        // call the listener.
        refreshDays();
        // Example: day 31 in April, with 30 rows (max 29), is clamped to 30, which is index 29.
        dayWheel.setValue(clamp(day, 1, dayWheel.getMaxValue() + 1) - 1);
        hourWheel.setValue(clamp(hour, 0, 23));
        minuteWheel.setValue(clamp(minute, 0, 59));
        // Heights are applied only here, so screenHeight must be set before this call.
        WheelSupport.applyHeight(screenHeight, yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel);
    }

    /**
     * The picked time as "yyyy-MM-dd HH:mm" (dateFormat).
     */
    public String getTime() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d",
                yearWheel.getValue() + START_YEAR, monthWheel.getValue() + 1, dayWheel.getValue() + 1,
                hourWheel.getValue(), minuteWheel.getValue());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        refreshDays();
    }

    /**
     * Gives the day wheel as many days as the picked month has, e.g. 29 for February 2016.
     */
    private void refreshDays() {
        // Example: index 116 and month 1 give February 2016, whose actual maximum is 29.
        Calendar calendar = new GregorianCalendar(yearWheel.getValue() + START_YEAR, monthWheel.getValue(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Relabels only when the length changes; setLabels keeps the day or moves it to the last
        // one, so 31 January turned to February 2016 becomes the 29th.
        if (dayWheel.getMaxValue() + 1 != days) {
            WheelSupport.setLabels(dayWheel, labels(1, days, "日"));
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] labels(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.ROOT, "%02d", from + i) + unit;
        }
        return labels;
    }
}
