package pickerview;

/**
 * Which wheels a TimePickerPopupWindow shows. The wheels not shown keep the values last set, so
 * the picked time is always complete.
 */
public enum PickerType {
    /** year, month, day, hour and minute */
    ALL,
    /** year, month and day */
    YEAR_MONTH_DAY,
    /** hour and minute */
    HOURS_MINS,
    /** month, day, hour and minute */
    MONTH_DAY_HOUR_MIN
}
