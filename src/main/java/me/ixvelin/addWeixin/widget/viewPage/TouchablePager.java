/*
 * Adds a shared on/off switch that lets nested pagers keep this pager from taking a gesture they
 * own. dispatchTouchEvent resets the switch on every down before the children see the event, so a
 * child can turn it off during that same dispatch. onTouchEvent then refuses that down.
 */
package me.ixvelin.addWeixin.widget.viewPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that holds nested pagers (NestViewPager) in its pages. While a nested pager owns a
 * gesture it switches touchSwitch off: a touch that then reaches this pager directly does not start
 * a swipe of its own. The nested pager hands a swipe over only by letting this pager intercept it
 * (at its first or last page). Each new gesture starts with the switch on.
 */
public class TouchablePager extends ViewPager {

    /**
     * One public instance that nested pagers reach to switch this pager off.
     */
    public final TouchSwitch touchSwitch = new TouchSwitch();

    public TouchablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reset before super dispatches, so children handling the down can switch it off again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchSwitch.setTouchEnable(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down means no later event of that gesture reaches this onTouchEvent;
        // interception is not affected.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !touchSwitch.isTouchEnable()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Whether the pager may start a swipe from a touch that reaches it directly.
     */
    public static class TouchSwitch {
        private boolean touchEnable = true;

        public void setTouchEnable(boolean enable) {
            this.touchEnable = enable;
        }

        public boolean isTouchEnable() {
            return touchEnable;
        }
    }
}
