/*
 * Fills GuideActivity's ViewPager with one image page for each entry of GuideActivity.guideImages.
 * Each page is inflated from cell_guide, added to the container and loaded as a local image by
 * FrescoImageLoader. destroyItem removes that same view. isViewFromObject compares by identity,
 * because instantiateItem returns the page view itself as the key.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.image.ImageParams;

/**
 * 适配器
 *
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return GuideActivity.guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent and added by hand below. The root of cell_guide
        // must be a CacheableImageView, or this cast fails.
        CacheableImageView imageView = (CacheableImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.cell_guide, null);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);

        // position runs from 0 to guideImages.length - 1, because getCount reports that length.
        int id = GuideActivity.guideImages[position];
        ImageParams request = new ImageParams(id);
        request.isLocal = true;
        FrescoImageLoader.getInstance().displayImage(request, imageView);

        // Only the page at index 1 gets a click listener; all other pages ignore taps.
        if (position == 1) {// 卡片说明page
            imageView.setOnClickListener(new GuideCardListener(this));
        }

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
