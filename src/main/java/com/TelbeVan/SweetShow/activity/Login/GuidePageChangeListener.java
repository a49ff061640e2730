/*
 * Keeps the guide screen's dot indicator in step with its ViewPager; only page selection matters,
 * and scroll progress and state changes are ignored.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide's page dots along with the page the user swiped to.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The zero-based page index is used directly as the dot to highlight.
        activity.pageIndicator.setCurrentSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
