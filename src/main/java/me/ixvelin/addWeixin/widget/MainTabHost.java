/*
 * Adds nothing to IxvelinTabHost except its own class name, so layouts can name the main screen's
 * tab strip separately.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the main screen (IxvelinTabHost; its listener is a TabSelectedListener).
 */
public class MainTabHost extends IxvelinTabHost {

    public MainTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
