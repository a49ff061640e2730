/*
 * Drives a ViewPager as a stack of pages. Each ActivityParams pushed by addItem becomes a page,
 * and its BaseView is built through PageStack when the pager instantiates it. items holds the
 * params, views maps each live position to its BaseView, and count mirrors the number of params.
 * removeLast pops the top page at count - 1 and runs its full teardown, while clearViews tears
 * down every live page and empties the pager.
 */
package me.ixvelin.addWeixin.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.viewPage.MainViewPager;

public class MainPagerAdapter extends PagerAdapter {
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	private List items = new ArrayList();
	private int count;
	private SparseArray views;
	private int currentIndex = 0;
	private  MainViewPager viewPager;

	public MainPagerAdapter(MainViewPager viewPager ) {
		this.views = new SparseArray();
		this.viewPager =viewPager;
	}

	public BaseView getView(int index) {
		return (BaseView) views.get(index);
	}

	public void clearViews(){
		for(int i=0,size = views.size();i<size;i++){
			int key = views.keyAt(i);
			try {
				BaseView view =(BaseView) views.get(key);
				view.onRemoved();
				view.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		count =0 ;
		items.clear();
		views.clear();
		notifyDataSetChanged();
		viewPager.removeAllViews();
	}
	
	public void addItem(ActivityParams params) {
		items.add(params);
		count++;
		notifyDataSetChanged();
	}

	public BaseView getCurrentView() {
		return (BaseView) views.get(viewPager.getCurrentItem());
	}

	public void removeLast() {
		if (count == 0) {
			return;
		}
		// Teardown runs in this order: pause, detach, take the root view out of the pager, then
		// mark it removed, destroyed and recycled.
		BaseView view = (BaseView) views.get(count - 1);
		if (view != null) {
			view.onPause();
			view.onViewDetached();
			viewPager.removeView(view.getRootView());
			view.onRemoved();
			view.onDestroy();
			view.recycle();
		}
		items.remove(count - 1);
		views.remove(count - 1);
		count--;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		BaseView view = (BaseView) ((View) object).getTag();
		// Views dropped from the map, for example by removeLast, return POSITION_NONE so the pager
		// discards their pages after notifyDataSetChanged.
		int index = views.indexOfValue(view);
		if (index < 0) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ActivityParams param = (ActivityParams) items.get(position);

		BaseView view = PageStack.getInstance().createView(param);
		view.setPosition(position);
		Logger.error("MainAdapter", viewPager.getCurrentItem() + "______" + position);
		view.onCreate();
		  // Pages below the current one are created hidden, so a page instantiated underneath the
		  // one on show does not appear.
		  if(viewPager.getCurrentItem()>position){
		     view.getRootView().setVisibility(View.GONE);
		 }
		container.addView(view.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.onVisible();
		views.put(position, view);
		return view.getRootView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the root view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		BaseView view = (BaseView) views.get(position);
		if (view != null) {
			try {
				// Unlike removeLast, this path does not call onDestroy on the view.
				view.onViewDetached();
				container.removeView(view.getRootView());
				view.onRemoved();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		views.remove(position);
	}

}
