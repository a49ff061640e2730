/*
 * Draws a horizontal strip of equal-width tabs and keeps four lists in step. titles, badges and
 * underlines are rebuilt by setTabs. badgeVisibility outlives setTabs, so badge states set earlier
 * are applied to newly built tabs. showSelected colours the title at tabIndex pink and shows its
 * underline, and greys the others with hidden underlines. A tap goes through TabClickListener to
 * setTabSelected, which updates the look and then calls the OnTabSelectedListener; setTabIndex
 * only updates the look.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of equally wide tabs. The selected tab's title is pink and underlined. Each tab has a
 * red dot badge (hidden until setBadgeVisibility). Tapping a tab selects it and tells the
 * listener.
 */
public class IxvelinTabHost extends LinearLayout {
    /**
     * titles, badges and underlines hold one entry per tab at the same index, so showSelected and
     * setBadgeVisibility can index them together.
     */
    private final List<TextView> titles = new ArrayList<TextView>();
    private final List<View> badges = new ArrayList<View>();
    private final List<View> underlines = new ArrayList<View>();
    /**
     * setTabs does not clear this list, so entries for tabs not yet built wait for them. For
     * example, setBadgeVisibility(3, VISIBLE) before four tabs exist shows the fourth tab's dot
     * once setTabs builds it.
     */
    private final List<Integer> badgeVisibility = new ArrayList<Integer>();
    /**
     * Not checked against the tab count; an index with no tab leaves every tab unselected.
     */
    private int tabIndex;
    private OnTabSelectedListener tabSelectedListener;

    public IxvelinTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Makes one tab per title, in order. The tab chosen by setTabIndex (before or after) is shown
     * selected.
     */
    public void setTabs(List<String> tabs) {
        // Previous tabs are discarded, and clearing all three lists keeps their indices aligned
        // with the new views.
        removeAllViews();
        titles.clear();
        badges.clear();
        underlines.clear();
        int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        int dot = getResources().getDimensionPixelSize(R.dimen.pager_indicator_width);
        for (int i = 0; i < tabs.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            tab.setClickable(true);
            tab.setOnClickListener(new TabClickListener(i));

            LinearLayout label = new LinearLayout(getContext());
            label.setOrientation(HORIZONTAL);
            label.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_txt_size));
            title.setGravity(Gravity.CENTER);
            label.addView(title);
            View badge = new View(getContext());
            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);
            dotShape.setColor(getResources().getColor(R.color.red));
            badge.setBackgroundDrawable(dotShape);
            // The dot is a pager_indicator_width square, aligned to the top beside the title and
            // spaced from it by half of commonHalfMargin.
            LayoutParams badgeParams = new LayoutParams(dot, dot);
            badgeParams.gravity = Gravity.TOP;
            badgeParams.leftMargin = margin / 2;
            // Positions never set default to GONE.
            badge.setVisibility(i < badgeVisibility.size() ? badgeVisibility.get(i) : View.GONE);
            label.addView(badge, badgeParams);
            tab.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            View underline = new View(getContext());
            underline.setBackgroundColor(getResources().getColor(R.color.pink));
            // The underline is a quarter of commonHalfMargin thick but at least 2 pixels: a 10 px
            // margin gives 2, a 16 px margin gives 4.
            tab.addView(underline, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    Math.max(2, margin / 4), Gravity.BOTTOM));

            // Width 0 with weight 1 divides the strip evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
            underlines.add(underline);
        }
        showSelected();
    }

    /**
     * Shows tab index as the selected one, without telling the listener (the page is already
     * there).
     */
    public void setTabIndex(int index) {
        this.tabIndex = index;
        showSelected();
    }

    /**
     * Selects tab index as a tap would, and tells the listener.
     */
    public void setTabSelected(int index) {
        setTabIndex(index);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the badge dot of tab index, also before setTabs.
     */
    public void setBadgeVisibility(int index, int visibility) {
        // Pads with GONE up to index. For example, index 2 on an empty list gives [GONE, GONE,
        // visibility].
        while (badgeVisibility.size() <= index) {
            badgeVisibility.add(View.GONE);
        }
        badgeVisibility.set(index, visibility);
        // Only a tab that already exists changes now; for any other, setTabs uses the stored value
        // when it builds that tab.
        if (index < badges.size()) {
            badges.get(index).setVisibility(visibility);
        }
    }

    private void showSelected() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == tabIndex;
            titles.get(i).setTextColor(getResources().getColor(selected ? R.color.pink : R.color.dark_grey));
            titles.get(i).setSelected(selected);
            underlines.get(i).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class TabClickListener implements View.OnClickListener {
        final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            setTabSelected(index);
        }
    }
}
