/*
 * Hosts child BaseViews in a NestViewPager and forwards lifecycle calls and activity results to
 * them. onCreate reads the subviews, pageViews and current index from viewParam and loads the
 * subviews into a BasePagerViewAdapter, but the pager only gets the adapter later, in setupPager
 * from onVisible. onRemoved writes the current index and pageViews back to viewParam for the next
 * onCreate; onDestroy clears the pages and drops the adapter.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.pager.PagerViewListener;
import me.ixvelin.addWeixin.widget.viewPage.NestViewPager;

public class BasePagerView extends BaseView implements PagerViewListener {

	public NestViewPager pager;
	/**
	 * subviews are the pages passed in through viewParam; pageViews is only kept and written back
	 * on removal.
	 */
	protected List pageViews, subviews;
	protected int currentIndex;
	protected BasePagerViewAdapter pagerAdapter;

	public BasePagerView(Context context) {
		super(context);
	}

	public void onPageSelected(int position) {
	}

	public void onPageAttached(BaseView view, int position) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		pager = (NestViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new BasePagerViewPageChangeListener(
				this));

		subviews = (List) viewParam.getMap()
				.get("kViewParam_subviews");
		pageViews = (List) viewParam.getMap().get(
				"kViewParam_pageview");
		if (pageViews == null) {
			pageViews =  new ArrayList();
		}
		pagerAdapter = new BasePagerViewAdapter(this);
		// kViewParam_current_index must be present, because unboxing a missing entry throws.
		currentIndex = (Integer) viewParam.getMap().get(
				"kViewParam_current_index");
		pagerAdapter.addPages(subviews);
	}

	@Override
	public int getLayoutId() {
		return R.layout.pager;
	}

	protected BaseView getPageView(int position) {
		return pagerAdapter.getView(position);
	}

	public void setupPager() {
		int index = getRootPosition();
		Boolean restore = (Boolean) viewParam.getMap().get(
				"kViewRestore");
		// The root page, or a restore, gets the adapter at once; any other setup is posted 500 ms
		// later through DelayedSetup.
		if (index == 0 || (restore != null && restore)) {
			pager.setAdapter(pagerAdapter, currentIndex);
		} else {
			new Handler().postDelayed(new DelayedSetup(this), 500);
		}

	}

	@Override
	public void onViewDetached() {
		super.onViewDetached();
		if (pagerAdapter != null) {
			pagerAdapter.destroyViews();
		}

	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		View back = findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new BasePagerViewClickListener(this));
		}
	}

	@Override
	public void onDataReady() {
		super.onDataReady();
	}

	@Override
	public void onVisible() {
		super.onVisible();
		this.setupPager();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public boolean needsLoading() {
		// True when the current page needs loading; otherwise the base answer.
		if (getCurrentPageView() != null
				&& getCurrentPageView().needsLoading()) {
			return true;
		} else {
			return super.needsLoading();
		}

	}

	@Override
	public BaseView getCurrentPageView() {
		if (pagerAdapter == null) {
			return null;
		} else {
			return pagerAdapter.getCurrentView();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (getCurrentPageView() != null) {
			getCurrentPageView().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean isOnline() {
		// Reports offline while the pager is being dragged.
		return pager == null ? super.isOnline() : !pager.isDragging()
				&& super.isOnline();
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		if (pagerAdapter != null) {
			// Pages are cleared with false here but with true in onDestroy.
			pagerAdapter.clearPages(false);
		}
		if (pager != null) {
			int index = pager.getCurrentItem();
			pager.removeAllViewsInLayout();
			viewParam.getMap().put(
					"kViewParam_current_index", index);
			viewParam.getMap().put(
					"kViewParam_pageview",
					pageViews);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			BaseView currentView = pagerAdapter.getCurrentView();
			Logger.debug("HomeTag", ">>" + currentView);
			if (currentView != null) {
				currentView.onResume();
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.warn("BasePagerView", "onPause");
		// Pauses every page the adapter holds, while onResume resumes only the current one;
		// pagerAdapter must be non-null here.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getView(i) != null)
				pagerAdapter.getView(i).onPause();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (subviews != null) {
			subviews.clear();
		}
		if (pagerAdapter != null) {
			pagerAdapter.clearPages(true);
			pagerAdapter = null;
		}
	}

	public NestViewPager getPager() {
		return pager;
	}

}
