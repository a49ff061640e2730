/*
 * Configured per row with the JSON key to display and the key to compare against the selected
 * value. setData replaces both the entries and the selected value together and redraws.
 */
package me.ixvelin.addWeixin.views.tags;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Chips of one TagHeaderFilterView row: each entry shows its text key; the entry whose value key
 * equals the selected value is highlighted. getItem gives the entry's JSON object.
 */
class TagSelectorAdapter extends BaseAdapter {
	private final Context context;
	private final String textKey;
	private final String valueKey;
	private JSONArray items;
	/**
	 * The value that marks the highlighted chip. Null highlights none.
	 */
	private String selected;

	TagSelectorAdapter(Context context, String textKey, String valueKey) {
		this.context = context;
		this.textKey = textKey;
		this.valueKey = valueKey;
	}

	void setData(JSONArray items, String selected) {
		this.items = items;
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public JSONObject getItem(int position) {
		// Called only for positions below getCount, so items is non-null here.
		return items.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused chip keeps its padding, gravity and size. The text and colors are set on every
		// bind because they depend on the entry.
		TextView chip = (TextView) convertView;
		if (chip == null) {
			chip = new TextView(context);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.imageMarginHalf);
			chip.setPadding(padding, padding, padding, padding);
			chip.setGravity(Gravity.CENTER);
			chip.setSingleLine(true);
			chip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimensionPixelSize(R.dimen.m_size));
		}
		JSONObject item = getItem(position);
		chip.setText(item.getString(textKey));
		// For example, selected "hot" with valueKey "name" and an entry {name:"hot"} gives a
		// highlighted chip: white text on pink.
		boolean isSelected = selected != null && selected.equals(item.getString(valueKey));
		// Sets the view's selected state as well as the explicit colors below.
		chip.setSelected(isSelected);
		chip.setTextColor(context.getResources().getColor(isSelected ? R.color.white : R.color.darker_grey));
		chip.setBackgroundColor(context.getResources().getColor(isSelected ? R.color.pink : R.color.background_grey));
		return chip;
	}
}
