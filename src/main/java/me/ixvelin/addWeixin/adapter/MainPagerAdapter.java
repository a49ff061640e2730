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

/**
 * Pages form a stack. Created views are kept in views, keyed by their position.
 */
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

	/**
	 * Destroys every live view and resets count before notifying, so the pager sees zero pages.
	 */
	public void clearViews(){
		for(int i=0,c = views.size();i<c;i++){
			int k = views.keyAt(i);
			try {
				BaseView bv =(BaseView) views.get(k);
				bv.onRemoved();
				bv.onDestroy();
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

	/**
	 * Only the top page is removed. It gets a full teardown, including recycle, unlike
	 * destroyItem.
	 */
	public void removeLast() {
		if (count == 0) {
			return;
		}
		BaseView bv = (BaseView) views.get(count - 1);
		if (bv != null) {
			bv.onPause();
			bv.onViewDetached();
			viewPager.removeView(bv.getRootView());
			bv.onRemoved();
			bv.onDestroy();
			bv.recycle();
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
		// Views no longer in the map return POSITION_NONE, so the pager drops them after
		// removeLast or clearViews.
		BaseView v = (BaseView) ((View) object).getTag();
		int index = views.indexOfValue(v);
		if (index < 0) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ActivityParams param = (ActivityParams) items.get(position);

		BaseView v = PageStack.getInstance().createView(param);
		v.setPosition(position);
		Logger.error("MainAdapter", viewPager.getCurrentItem() + "______" + position);
		v.onCreate();
		  // Pages below the current one start hidden.
		  if(viewPager.getCurrentItem()>position){
		     v.getRootView().setVisibility(View.GONE);
		 }
		// -1, -1 is MATCH_PARENT for both width and height.
		container.addView(v.getRootView(), -1, -1);
		v.onVisible();
		views.put(position, v);
		return v.getRootView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view and drops it from the map. onDestroy is not called here.
		BaseView bv = (BaseView) views.get(position);
		if (bv != null) {
			try {
				bv.onViewDetached();
				container.removeView(bv.getRootView());
				bv.onRemoved();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		views.remove(position);
	}

}
