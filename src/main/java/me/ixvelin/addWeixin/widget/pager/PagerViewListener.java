package me.ixvelin.addWeixin.widget.pager;

import me.ixvelin.addWeixin.views.base.BaseView;

/**
 * A page that shows further pages in a pager of its own (BasePagerView). Its pager adapter and
 * page-change listener report to it as a BasePagerView.
 */
public interface PagerViewListener {

    /**
     * The page now shown, or null before the pager has made it.
     */
    BaseView getCurrentPageView();
}
