/*
 * A ViewPager meant to sit inside another pager, taken from the shared PageStack, that decides for
 * each gesture which of the two scrolls. On touch down it stops the parent from intercepting and,
 * for a TouchablePager parent, disables the parent's touch. A horizontal move past either end of
 * this pager hands the gesture back to the parent. Touch up restores the parent, and
 * setCanScroll(false) makes this pager pass touches on without paging.
 */
package me.ixvelin.addWeixin.widget.viewPage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.ixvelin.addWeixin.feedops.PageStack;

/**
 * 嵌套使用的ViewPager
 */
public class NestViewPager extends ViewPager {
    private ViewPager parentPager;
    /**
     * Set to 1 while this pager still owns the gesture and may give it away, and to 0 after
     * handing it to the parent, so later moves are not rechecked.
     */
    private int swipeState = 1;
    private float lastX;

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLongClickable(true);

        PageStack pageStack = PageStack.getInstance();
        // The parent is taken from the shared PageStack. A null parent throws inside the try in
        // dispatchTouchEvent, and the event still reaches super.
        setParent(pageStack.getMainPager());
    }
    private void setParentTouchDisabled(boolean disabled){
        if(parentPager instanceof TouchablePager){
            ((TouchablePager)parentPager).touchSwitch.setTouchEnable(!disabled);

        }
    }
    private void setParentDisallowIntercept(boolean disallow){
        parentPager.requestDisallowInterceptTouchEvent(disallow);
    }
    private boolean canScroll = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling turned off, touches skip all coordination with the parent.
        if (!canScroll) return super.dispatchTouchEvent(event);
        boolean handled = true;
        try {
            float x = event.getX();
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                        setParentDisallowIntercept(true);
                        setParentTouchDisabled(true);
                        swipeState = 1;
                        lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                        setParentDisallowIntercept(false);
                        setParentTouchDisabled(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                        setParentTouchDisabled(true);
                        if (swipeState == 1) {
                            // The threshold applies to the change since the previous move, not
                            // since touch down: from lastX 100, x 106 on the first page hands
                            // over, while x 104 only moves lastX to 104.
                            if (x - lastX > 5 && getCurrentItem() == 0) {
                                // Turn over to parent ViewPager
                                swipeState = 0;
                                setParentDisallowIntercept(false);
                                setParentTouchDisabled(true);
                                // Returning here keeps this move from reaching super, so this
                                // pager does not drag.
                                return handled;
                            } else if (x - lastX < -5 && getCurrentItem() == getAdapter().getCount() - 1) {
                                // Turn over to parent ViewPager
                                swipeState = 0;
                                setParentDisallowIntercept(false);
                                setParentTouchDisabled(true);
                                return handled;
                            }
                        }
                        lastX = x;
                    break;
                }
        } catch (Exception e) {
            //ignore
        }

        // Any exception above, such as one from a missing adapter, is swallowed, and the event
        // still reaches the normal dispatch.
        handled = super.dispatchTouchEvent(event);
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll) return false;
        // pagingEnabled is inherited from ViewPager; when it is false, this pager neither
        // intercepts nor consumes touches.
        return (pagingEnabled) ? super.onInterceptTouchEvent(event): false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) return false;
        return (pagingEnabled) ? super.onTouchEvent(event): false;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setParent(ViewPager parent) {
        parentPager = parent;
    }
}
