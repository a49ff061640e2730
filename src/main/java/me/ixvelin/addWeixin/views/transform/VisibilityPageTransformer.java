package me.ixvelin.addWeixin.views.transform;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.viewPage.PageTransformer;

public class VisibilityPageTransformer implements PageTransformer{
    private static float minScale = 0.9f;
	@Override
	public void transformPage(View view, float position) {
		BaseView page = (BaseView)view.getTag();
        int pageWidth = view.getWidth();

        int pageHeight = view.getHeight();
        // shortSide is the smaller side of the page; a 1080x1920 page gives 1080.
        int shortSide = pageHeight < pageWidth ? pageHeight : pageWidth;

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

        } else if (position <= 0) { // [-1,0]
        	 ViewHelper.setScaleX(view, 1);
             ViewHelper.setScaleY(view, 1);
             // The value passed scales with how far the page has moved: at position -0.5 with
             // shortSide 1080 it is 540.
             ViewHelper.setTranslationX(view, shortSide * -position);
      
        } else if (position <= 1) { // (0,1]
             ViewHelper.setScaleX(view, 1);
             ViewHelper.setScaleY(view, 1);
             ViewHelper.setTranslationX(view, shortSide * -position);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.

        }
        // Only views tagged with a BaseView get shown or hidden; untagged views are only
        // transformed.
        if (page != null) {
            int currentItem = PageStack.getInstance().getPager()
                    .getCurrentItem();
            int pageCount = PageStack.getInstance().getPager()
                    .getAdapter().getCount();
        	// Only a page other than the current item is hidden, and onPause runs once, while the
        	// view is still VISIBLE.
        	if (ViewHelper.getScaleX(view) == minScale && page.getPageIndex() != currentItem)
			{
				if (view.getVisibility() == View.VISIBLE)
				{
					view.setVisibility(View.GONE);
					page.onPause();
					Logger.warn("MainAdapter", "###" + page);
				}
			} else
			{
				if (view.getVisibility() != View.VISIBLE)
				{
					// A hidden page before the current item is shown again only with two or fewer
					// pages or while the pager is dragged. Pages at or after the current item are
					// always shown.
					if (currentItem > page.getPageIndex())
					{
						if (pageCount <= 2)
						{
							view.setVisibility(View.VISIBLE);
							Logger.info("MainAdapter", "###" + page);
						} else if (currentItem == page.getPageIndex())
						{
							view.setVisibility(View.VISIBLE);
							Logger.info("MainAdapter", (currentItem + "###"
									+ pageCount + "###" + page));
						} else if (PageStack.getInstance().getPager().state == ViewPager.SCROLL_STATE_DRAGGING)
						{
							view.setVisibility(View.VISIBLE);
						}
					} else
					{
						Logger.info("MainAdapter", "###" + page);
						view.setVisibility(View.VISIBLE);
					}
				}
			}
        }

        // Redraw on the next animation frame so the change shows during the swipe.
        ViewCompat.postInvalidateOnAnimation(view);
	}

}
