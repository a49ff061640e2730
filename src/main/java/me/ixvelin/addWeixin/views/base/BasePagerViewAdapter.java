/*
 * Pager adapter that turns each ActivityParams entry in the owner's pageViews list into a BaseView
 * built by PageStack, keeping live pages in a position-keyed sparse array. The pager calls
 * instantiateItem to create, attach and show a page and destroyItem to detach and remove it. The
 * page's root view is the key object matched in isViewFromObject. The page count is kept apart
 * from pageViews, so addPages and clearPages are the only ways to change what getCount reports.
 */
package me.ixvelin.addWeixin.views.base;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import java.util.List;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.log.Logger;

public class BasePagerViewAdapter extends PagerAdapter {

	final BasePagerView owner;
	/**
	 * key is Position, value is View
	 */
	private SparseArray<BaseView> views = new SparseArray<BaseView>();
	/**
	 * Grows by each batch size in addPages and drops to zero in clearPages.
	 */
	private int pageCount;

	public BasePagerViewAdapter(BasePagerView basePagerView) {
		owner = basePagerView;
	}

	public BaseView getView(int pos) {
		return views.get(pos);
	}

	/**
	 * Detaches every live page, which removes its layout listener, but leaves it in the map. An
	 * exception on one page is printed and the loop goes on.
	 */
	public void destroyViews() {
		int len = views.size();
		for (int index = 0; index < len; index++) {
			int key = views.keyAt(index);
			try {
				BaseView page = views.get(key);
				page.onViewDetached();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null or empty lists are ignored; otherwise the batch is appended to pageViews and the count
	 * rises by its size, e.g. 3 pages plus 2 gives 5.
	 */
	public void addPages(List<ActivityParams> addItems) {
		if (addItems != null && !addItems.isEmpty()) {
			owner.pageViews.addAll(addItems);
			pageCount += addItems.size();
			notifyDataSetChanged();
		}
	}

	/**
	 * With destroyAll true each page is destroyed and recycled and the map is emptied. Otherwise
	 * pages only get onRemoved, which stores their handler in their params, and they stay in the
	 * map.
	 */
	public void clearPages(boolean destroyAll) {
		int len = views.size();
		for (int index = 0; index < len; index++) {
			int key = views.keyAt(index);
			try {
				BaseView page = views.get(key);
				if (destroyAll) {
					page.onDestroy();
					page.recycle();
				} else {
					page.onRemoved();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.pageCount = 0;
		if (destroyAll) {
			this.views.clear();
		}
		notifyDataSetChanged();
	}

	public BaseView getCurrentView() {
		return views.get(owner.pager.getCurrentItem());
	}

	/**
	 * The layout listener is removed while the root is still attached, then the root leaves the
	 * container, then onRemoved cancels loading and saves the handler. The map entry is removed
	 * even when no view was stored.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		BaseView view = views.get(position);
		if (view != null) {
			try {
				view.onViewDetached();
				container.removeView(view.getRootView());
				view.onRemoved();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		Logger.info("BasePagerViewLog", "destroy>>>>" + position + ">>>"
				+ owner.pager.getChildCount());
		views.remove(position);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ActivityParams viewParam = (ActivityParams) owner.pageViews.get(position);
		BaseView view = PageStack.getInstance().createView(viewParam, owner.getContext());
		view.setParentView(owner);
		view.setPosition(position);
		view.onCreate();
		container.addView(view.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Logger.info("BasePagerViewLog", ">>>>" + position + ">>>" + view + ">>"
				+ owner.pager.getChildCount());
		view.onVisible();
		// Stored before onPageAttached, so getView(position) already returns this page during that
		// call. The call is skipped until the owner has a root view.
		this.views.put(position, view);
		if (this.owner.rootView != null) {
			this.owner.onPageAttached(view, position);
		}
		// The root view, not the BaseView, is the key, which is why isViewFromObject compares by
		// identity.
		return view.getRootView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

}
