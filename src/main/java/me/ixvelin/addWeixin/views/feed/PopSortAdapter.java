/*
 * Backs the option list of PopSortOrFilterView. setData swaps in the option array and redraws.
 * Each row is built once in code as a text plus a check image, then rebound on reuse. The check
 * follows the popup's selectedIndex, which getView reads on each draw, so the mark moves only when
 * the list redraws.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;

/**
 * Options of PopSortOrFilterView: each shows its "display" text, and the selected one (the
 * view's selectedIndex) a check mark (R.id.select).
 */
class PopSortAdapter extends BaseAdapter {
	final PopSortOrFilterView popView;
	final Context context;
	/**
	 * Null until setData is called. getCount then reports zero, so getView and getItem are not
	 * asked.
	 */
	private JSONArray data;

	PopSortAdapter(PopSortOrFilterView popView, Context context) {
		this.popView = popView;
		this.context = context;
	}

	void setData(JSONArray data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the children created below, which are found again by R.id.text and
		// R.id.select.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			int margin = context.getResources().getDimensionPixelSize(R.dimen.commonMargin);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(margin, 0, margin, 0);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(R.dimen.common_height)));
			TextView text = new TextView(context);
			text.setId(R.id.text);
			text.setTextColor(context.getResources().getColor(R.color.dark_black));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimensionPixelSize(R.dimen.m_size));
			// Zero width with weight 1 lets the text take the row's free space, which pushes the
			// check to the right end.
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			ImageView check = new ImageView(context);
			check.setId(R.id.select);
			check.setImageResource(android.R.drawable.checkbox_on_background);
			row.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		((TextView) row.findViewById(R.id.text)).setText(data.getJSONObject(position).getString("display"));
		// INVISIBLE rather than GONE keeps the check's space on every row, so all the texts line
		// up.
		row.findViewById(R.id.select).setVisibility(
				position == popView.selectedIndex ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
}
