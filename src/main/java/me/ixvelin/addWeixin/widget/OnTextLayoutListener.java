/*
 * A callback without arguments; the listener reads the new layout state from the view itself.
 */
package me.ixvelin.addWeixin.widget;

/**
 * Told by a TwoLineTextView after its text has been laid out anew, so that isExpandable() and
 * lineCount describe the text now shown.
 */
public interface OnTextLayoutListener {

    void onTextLayout();
}
