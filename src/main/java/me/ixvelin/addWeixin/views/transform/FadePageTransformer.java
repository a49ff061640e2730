package me.ixvelin.addWeixin.views.transform;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.viewPage.PageTransformer;

public class FadePageTransformer implements PageTransformer {
	private static float minAlpha = 0.9f;

	@Override
	public void transformPage(View view, float position) {
		BaseView page = (BaseView) view.getTag();
		// alpha stays 1 unless position is in [-1,0].
		float alpha = 1;
		int pageWidth = view.getWidth();

		int pageHeight = view.getHeight();
		int shortSide = pageHeight < pageWidth ? pageHeight : pageWidth;

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.

		} else if (position <= 0) { // [-1,0]
			// The value passed is half the move: position -1 with shortSide 1080 gives 540.
			ViewHelper.setTranslationX(view, shortSide * -position * 0.5f);

			// Falls linearly from 1 at position 0 to minAlpha at -1; position -0.5 gives 0.9 + 0.1
			// * 0.5 = 0.95.
			alpha = minAlpha + (1 - minAlpha) * (1 - Math.abs(position));
			ViewHelper.setAlpha(view, alpha);
		} else if (position <= 1) { // (0,1]
			ViewHelper.setTranslationX(view, 0);
			ViewHelper.setScaleX(view, 1);
			ViewHelper.setScaleY(view, 1);

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.

		}
		if (page != null) {
			int currentItem = PageStack.getInstance().getPager()
					.getCurrentItem();
			int pageCount = PageStack.getInstance().getPager()
					.getAdapter().getCount();
			// alpha equals minAlpha exactly only at position -1. Only there is a page other than
			// the current item hidden and paused. A page not laid out yet (width 0, just added)
			// has no real position.
			if (alpha == minAlpha && page.getPageIndex() != currentItem && pageWidth > 0)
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

		ViewCompat.postInvalidateOnAnimation(view);
	}

}
