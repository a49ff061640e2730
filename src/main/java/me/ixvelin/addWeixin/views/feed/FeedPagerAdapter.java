/*
 * Serves a ViewPager from the "item" array of the header's data, which is read afresh on every
 * call so the pages follow whatever card the header holds now. Each page is built in code, added
 * to the container and returned as its own key, and destroyItem removes that same view.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.image.CacheableImageView;

/**
 * Pages of FeedHeaderView's image pager: one FeedPagerItemView per image of the card ("item",
 * each {url}).
 */
class FeedPagerAdapter extends PagerAdapter {
	final FeedHeaderView headerView;
	final Context context;

	FeedPagerAdapter(FeedHeaderView headerView, Context context) {
		this.headerView = headerView;
		this.context = context;
	}

	private JSONArray images() {
		return headerView.data == null ? null : headerView.data.getJSONArray("item");
	}

	@Override
	public int getCount() {
		JSONArray images = images();
		// With no data or no "item" the count is zero, so instantiateItem is never asked for a
		// page.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FeedPagerItemView page = new FeedPagerItemView(context);
		CacheableImageView image = new CacheableImageView(context);
		image.setId(R.id.image);
		page.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The page is built here rather than inflated, so its lookup runs by hand.
		page.onFinishInflate();
		// position is always below getCount, so images() is non-null here. The image id must be
		// set before onFinishInflate looks the image up.
		page.setData(images().getJSONObject(position).getString("url"));
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key that instantiateItem returns.
		return view == object;
	}
}
