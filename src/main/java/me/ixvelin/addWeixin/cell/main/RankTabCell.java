/*
 * Rebuilds its tabs from scratch on every setData. Old children are removed, and a non-JSONArray
 * or an empty array hides the row. Otherwise one centred single-line TextView is added per entry,
 * each with its own RouteClickListener. The horizontal orientation is set at construction, so the
 * tabs sit side by side.
 */
package me.ixvelin.addWeixin.cell.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.cell.base.RouteClickListener;

/**
 * The row of chart tabs above the chart list (the charts' info.tab[]: {name, next}): one tab per
 * chart, side by side; a tap opens that chart's ranking. Hidden when there are none.
 */
public class RankTabCell extends LinearLayout implements InterestCellView {

	public RankTabCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setData(Object data, int position) {
		// Removing first means a rebind never stacks new tabs onto old ones, and a hidden row
		// holds no stale tabs.
		removeAllViews();
		// Only a fastjson JSONArray is accepted; any other value, a JSONObject included, counts as
		// no tabs.
		JsonArray tabs = data instanceof com.alibaba.fastjson.JSONArray
				? JsonArray.asArray((com.alibaba.fastjson.JSONArray) data) : null;
		if (tabs == null || tabs.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		for (int i = 0; i < tabs.size(); i++) {
			JsonObject tab = tabs.getJSONObject(i);
			String name = tab.getString("name");
			TextView text = new TextView(getContext());
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setText(name == null ? "" : name);
			text.setTextColor(getResources().getColor(R.color.dark_black));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
			text.setOnClickListener(new RouteClickListener(tab.getString("next"), name));
			// Width 0 with weight 1 splits the row equally, so four tabs each get a quarter
			// whatever their text length.
			addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}
}
