/*
 * Builds each row in code as a plain TextView sized from the common_height, imageMargin and l_size
 * dimensions. It then binds the city name and a CityClickListener that holds the row and the city
 * JSON.
 */
package me.ixvelin.addWeixin.views.feed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;

/**
 * Rows of the city picker's list: the city's name; a tap picks the city.
 */
class LocationListAdapter extends BaseJsonArrayAdapter {
	final LocationListView view;

	LocationListAdapter(LocationListView view) {
		this.view = view;
	}

	@Override
	public View createView() {
		TextView row = new TextView(view.getContext());
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				view.getResources().getDimensionPixelSize(R.dimen.common_height)));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(view.getResources().getDimensionPixelSize(R.dimen.imageMargin), 0, 0, 0);
		row.setTextColor(view.getResources().getColor(R.color.dark_black));
		// The unit is pixels because getDimensionPixelSize has already converted the dimension, so
		// no second scaling is applied.
		row.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				view.getResources().getDimensionPixelSize(R.dimen.l_size));
		return row;
	}

	@Override
	public void bindView(int position, View row) {
		JSONObject city = getJsonItem(position);
		((TextView) row).setText(city == null ? "" : city.getString("name"));
		row.setOnClickListener(new CityClickListener(row, city));
	}
}
