package me.ixvelin.addWeixin.widget.viewPage;

/**
 * The page-change listener of the app's ViewPager (the support ViewPager's, under the app's
 * name): scroll progress, the newly selected page and the scroll state (0 idle, 1 dragging, 2
 * settling).
 */
public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
