package me.ixvelin.addWeixin.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of tag cells per entry of the dialog's pages.
 */
class TagsPagerAdapter extends PagerAdapter {

    final TagsSelectDialog dialog;

    TagsPagerAdapter(TagsSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = dialog.buildPage(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
