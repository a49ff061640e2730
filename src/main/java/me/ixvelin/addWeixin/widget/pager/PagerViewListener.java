package me.ixvelin.addWeixin.widget.pager;

import me.ixvelin.addWeixin.views.base.BaseView;

/**
 * A page that shows further pages in a pager of its own (BasePagerView). Its pager adapter and
 * page-change listener report to it through these calls.
 */
public interface PagerViewListener {

    /**
     * The page at position has become the current one.
     */
    void onPageSelected(int position);

    /**
     * The page view for position has been created and put into the pager.
     */
    void onPageAttached(BaseView view, int position);

    /**
     * The page now shown, or null before the pager has made it.
     */
    BaseView getCurrentPageView();
}
