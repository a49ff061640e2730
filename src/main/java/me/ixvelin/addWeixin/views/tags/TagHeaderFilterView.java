/*
 * Builds two GridViews in code, each backed by its own TagSelectorAdapter configured with which
 * keys to show and which to match. bind pulls both arrays out of one info object and shows or
 * hides each row by its count. The fields tagSelector and filterSelector are public so that
 * callers can attach the item listeners.
 */
package me.ixvelin.addWeixin.views.tags;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Header of a tag's card list with two rows of chips: the tags the list can switch to
 * ("info.tags", each {id, name}) and the orders it can be shown in ("info.filter": "item" lists
 * {name, display}, "select" names the one applied). A row without entries is hidden. Taps reach
 * the item listeners set on tagSelector and filterSelector.
 */
public class TagHeaderFilterView extends LinearLayout {

	/**
	 * Public so that owners can set item click listeners. Its adapter's getItem gives the tapped
	 * entry's JSON.
	 */
	public GridView tagSelector;
	public GridView filterSelector;
	private TagSelectorAdapter tagAdapter;
	private TagSelectorAdapter filterAdapter;

	public TagHeaderFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		int margin = getResources().getDimensionPixelSize(R.dimen.imageMargin);
		setPadding(margin, margin, margin, margin);
		// Tag chips show "name" and match on "id". Order chips show "display" and match on "name",
		// which is the key compared with filter.select.
		tagAdapter = new TagSelectorAdapter(getContext(), "name", "id");
		filterAdapter = new TagSelectorAdapter(getContext(), "display", "name");
		tagSelector = createSelector(tagAdapter, margin);
		filterSelector = createSelector(filterAdapter, margin);
		addView(tagSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = margin;
		addView(filterSelector, params);
	}

	private GridView createSelector(TagSelectorAdapter adapter, int spacing) {
		GridView selector = new GridView(getContext());
		selector.setHorizontalSpacing(spacing);
		selector.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// A transparent grid selector, so only the chips' own colors mark the chosen one.
		selector.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		selector.setAdapter(adapter);
		// Both rows start hidden until bind finds entries for them.
		selector.setVisibility(GONE);
		return selector;
	}

	/**
	 * Shows the tags and orders of a list answer's info; null shows neither.
	 */
	public void bind(JSONObject info, int position) {
		// A missing info, tags or filter is left as null, which the adapters count as zero
		// entries.
		JSONArray tags = null;
		JSONArray filters = null;
		String selectedFilter = null;
		if (info != null) {
			tags = info.getJSONArray("tags");
			JSONObject filter = info.getJSONObject("filter");
			if (filter != null) {
				filters = filter.getJSONArray("item");
				selectedFilter = filter.getString("select");
			}
		}
		// Tags pass null as the selected value, so no tag chip is ever highlighted.
		show(tagSelector, tagAdapter, tags, null);
		show(filterSelector, filterAdapter, filters, selectedFilter);
	}

	private void show(GridView selector, TagSelectorAdapter adapter, JSONArray items, String selected) {
		adapter.setData(items, selected);
		int count = adapter.getCount();
		// For example, three order items give a visible row with three columns, and no tags give
		// count 0, a hidden row and one column.
		selector.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		// One chip per column keeps the row a single line inside the list header.
		selector.setNumColumns(Math.max(count, 1));
	}
}
