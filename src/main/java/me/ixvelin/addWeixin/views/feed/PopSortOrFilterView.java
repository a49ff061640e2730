/*
 * Popup list of sort or filter options read from the "item" array of a JSON object. PopSortAdapter
 * draws the rows from data and marks the one at selectedIndex. SortItemClickListener and
 * SortTouchListener both receive this view. The listener passed to setOnItemClickListener is kept
 * in a package-private field.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PopSortOrFilterView extends LinearLayout {

	private ListView list;
	private PopSortAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;

	JSONArray data;
	int selectedIndex;

	public PopSortOrFilterView(Context context) {
		super(context);
	}

	public PopSortOrFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopSortOrFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		list = (ListView) findViewById(R.id.list);

		// The adapter and the list listeners are created only here, so setData needs an inflated
		// view.
		adapter = new PopSortAdapter(this, getContext());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SortItemClickListener(this));
		list.setOnTouchListener(new SortTouchListener(this));
	}

	public void setData(JSONObject data) {

		// A null object or a missing "item" array leaves the previous options in place.
		if (data != null) {
			this.data = data.getJSONArray("item");
			if (this.data != null) {
				adapter.setData(this.data);
			}
		}
	}
	

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		// Only stored here; this view does not attach it to the list itself.
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Moves the check mark to option i (a list position); the adapter draws it at selectedIndex,
	 * which starts at 0.
	 */
	final void setSelectedItem(final int i) {
		selectedIndex = i;
		adapter.notifyDataSetChanged();
	}
}
