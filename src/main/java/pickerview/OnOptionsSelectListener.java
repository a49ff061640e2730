/*
 * One callback that takes the three wheel indexes together as plain ints.
 */
package pickerview;

/**
 * Called on submit of OptionsPopupWindow with the index picked on each wheel (0 for a wheel that
 * is not shown).
 */
public interface OnOptionsSelectListener {
    public void onOptionsSelect(int options1, int options2, int options3);
}
