/*
 * Keeps the items as a JsonArray and lays them out in rows of columnCount cells: getCount divides
 * the item count by the columns, and getView calls bindView once for each cell's item index. The
 * two hook chains end in methods that throw, so a subclass must override at least one method of
 * each chain.
 */
package me.ixvelin.addWeixin.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import java.util.Collection;

import me.ixvelin.addWeixin.net.DataHandler;

/**
 * List adapter over a JSON array of objects. A row holds getItemCount() cells (one by default,
 * see setColumnCount); each cell shows one item.
 * <p>
 * Subclasses make the row view and fill it for an item index. The app's adapters name these hooks
 * createView / newView / createItemView and bindView / bindItemView; each default hands on to the
 * next name, so a subclass overrides whichever pair it likes. With several columns bindView is
 * called once per cell of the row, with the item index of that cell (possibly past the last item,
 * where getJsonItem gives null).
 */
public abstract class BaseJsonArrayAdapter extends BaseAdapter {

	/**
	 * Set only by the Context constructor; it stays null with the no-argument one.
	 */
	protected Context context;
	/**
	 * The data handler the rows come from, for adapters that read the handler's list directly.
	 */
	protected DataHandler request;
	/**
	 * null when nothing is shown; every reader checks for that.
	 */
	private JsonArray items;
	private int columnCount = 1;

	public BaseJsonArrayAdapter() {
	}

	public BaseJsonArrayAdapter(Context context) {
		this.context = context;
	}

	// ---------------------------------------------------------------- row hooks

	public View createView() {
		return newView();
	}

	public View newView() {
		return createItemView();
	}

	public View createItemView() {
		// Reached only when no method of the view chain is overridden. The message names the
		// subclass.
		throw new IllegalStateException(getClass().getName() + " makes no row view");
	}

	public void bindView(int position, View view) {
		bindItemView(position, view);
	}

	public void bindItemView(int position, View view) {
		throw new IllegalStateException(getClass().getName() + " binds no row view");
	}

	// ---------------------------------------------------------------- data

	/**
	 * Shows the given rows: a JSON array, a JSON object holding them under "item", or a collection
	 * of objects. The adapter keeps a JSON array itself (not a copy), so rows its owner removes
	 * from it later disappear on the next notifyDataSetChanged. null shows nothing.
	 */
	public void setData(Object data) {
		if (data instanceof JSONArray) {
			items = JsonArray.asArray((JSONArray) data);
		} else if (data instanceof JSONObject) {
			items = JsonArray.asArray(((JSONObject) data).getJSONArray("item"));
		} else if (data instanceof Collection) {
			items = (JsonArray) JsonObject.adopt(data);
		} else {
			items = null;
		}
		notifyDataSetChanged();
	}

	public void clear() {
		// Drops the array, so the counts become 0 and getJsonItem gives null for every index.
		items = null;
		notifyDataSetChanged();
	}

	public void setRequest(DataHandler request) {
		this.request = request;
	}

	/**
	 * How many items there are (not rows).
	 */
	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * The item at the index, or null past the end.
	 */
	public JsonObject getJsonItem(int index) {
		if (items == null || index < 0 || index >= items.size()) {
			return null;
		}
		return items.getJSONObject(index);
	}

	public JsonObject itemAt(int index) {
		return getJsonItem(index);
	}

	public JsonObject getItemData(int index) {
		return getJsonItem(index);
	}

	@Override
	public JsonObject getItem(int index) {
		return getJsonItem(index);
	}

	// ---------------------------------------------------------------- rows

	/**
	 * Cells per row.
	 */
	public int getItemCount() {
		// This is the column count, not the number of items; getDataCount gives that.
		return columnCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		// Values below 1 become 1, which keeps getCount from dividing by zero. It redraws because
		// the row count changes.
		this.columnCount = Math.max(1, columnCount);
		notifyDataSetChanged();
	}

	/**
	 * Rows: the items divided by the columns, rounded up.
	 */
	@Override
	public int getCount() {
		int count = getDataCount();
		// With 5 items and 2 columns, (5 + 1) / 2 = 3 rows; with 0 items, 0 rows.
		return (count + columnCount - 1) / columnCount;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : createView();
		for (int cell = 0; cell < columnCount; cell++) {
			// Row 2 of 2 columns binds items 4 and 5. With 5 items, index 5 is past the end, so
			// that cell gets null from getJsonItem.
			bindView(position * columnCount + cell, view);
		}
		return view;
	}
}
