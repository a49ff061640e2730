/*
 * Row adapter where every row is a TypedItem. setData turns JSON input into type-0 rows or keeps a
 * given list, and getItemViewType reads each row's type. getView calls createView(position) only
 * when no view is handed back, then binds.
 */
package me.ixvelin.addWeixin.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over rows of several kinds: each row is a TypedItem whose type is its view type,
 * and subclasses make the view for a row (createView gets the row position, from which
 * getItemViewType tells the kind) and fill it (bindView).
 */
public abstract class BaseJsonArrayTypeAdapter extends BaseAdapter {

	protected Context context;
	private List items;

	public BaseJsonArrayTypeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Makes a new row view for the row at the position.
	 */
	public abstract View createView(int position);

	public abstract void bindView(int position, View view);

	/**
	 * Shows the given rows: a list of TypedItems, kept as it is (not copied), so later changes to
	 * the list and its items show on notifyDataSetChanged. A JSON array (or an object holding one
	 * under "item") becomes rows of type 0. null shows nothing.
	 */
	public void setData(Object data) {
		if (data instanceof JSONObject) {
			// An object is first unwrapped to its "item" array, so it then takes the JSON array
			// path.
			data = ((JSONObject) data).getJSONArray("item");
		}
		if (data instanceof JSONArray) {
			JsonArray array = JsonArray.asArray((JSONArray) data);
			List rows = new ArrayList(array.size());
			for (int i = 0; i < array.size(); i++) {
				// Each JSON entry is wrapped in a new TypedItem of type 0. This path builds a new
				// list, so later changes to the source array do not show.
				rows.add(new TypedItem(0, array.getJSONObject(i)));
			}
			items = rows;
		} else if (data instanceof List) {
			items = (List) data;
		} else {
			items = null;
		}
		notifyDataSetChanged();
	}

	/**
	 * The row at the position, or null past the end.
	 */
	public TypedItem getTypedItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		// Entries of a given list must be TypedItems; anything else fails the cast here.
		return (TypedItem) items.get(position);
	}

	public TypedItem getTypeItem(int position) {
		return getTypedItem(position);
	}

	@Override
	public TypedItem getItem(int position) {
		return getTypedItem(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		TypedItem item = getTypedItem(position);
		// Positions past the end fall back to type 0.
		return item == null ? 0 : item.getType();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list hands back only views of the same view type, so a given view fits the row.
		View view = convertView != null ? convertView : createView(position);
		bindView(position, view);
		return view;
	}
}
