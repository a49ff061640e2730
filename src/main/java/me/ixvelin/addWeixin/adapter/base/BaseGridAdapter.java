/*
 * Packs a flat item list into rows of columnCount cells. getCount gives the number of rows, and
 * getView binds each cell of a row by its flat item index.
 */
package me.ixvelin.addWeixin.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Grid shown in a list: each row view holds columnCount cells. Subclasses make the row view
 * (createView) and fill one cell of it for an item index (bindView, called for every cell of the
 * row, also for the spare cells after the last item so they can be hidden).
 */
public abstract class BaseGridAdapter extends BaseAdapter {

	/**
	 * Must stay at least 1, because getCount divides by it.
	 */
	protected int columnCount = 1;
	private ArrayList gridItems;

	public abstract View createView();

	public abstract void bindView(int itemIndex, View row);

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Sets the items. Subclasses that keep their items in their own form override this.
	 */
	public void setItems(ArrayList items) {
		this.gridItems = items;
	}

	/**
	 * Sets the items from a collection (null for none) and redraws.
	 */
	public void setData(Object data) {
		// An ArrayList is kept as given. Other collections are copied, so later changes to them do
		// not show.
		if (data instanceof ArrayList) {
			setItems((ArrayList) data);
		} else if (data instanceof Collection) {
			setItems(new ArrayList((Collection) data));
		} else {
			setItems(null);
		}
		notifyDataSetChanged();
	}

	/**
	 * Rows: the items divided by the columns, rounded up.
	 */
	@Override
	public int getCount() {
		int count = gridItems == null ? 0 : gridItems.size();
		// With 7 items and 3 columns, (7 + 2) / 3 = 3 rows, and the last row holds only item 6.
		return (count + columnCount - 1) / columnCount;
	}

	@Override
	public Object getItem(int position) {
		if (gridItems == null || position < 0 || position >= gridItems.size()) {
			return null;
		}
		return gridItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : createView();
		for (int cell = 0; cell < columnCount; cell++) {
			// Row 2 with 3 columns binds items 6, 7 and 8. Indices past the end still reach
			// bindView, which must handle them.
			bindView(row * columnCount + cell, view);
		}
		return view;
	}
}
