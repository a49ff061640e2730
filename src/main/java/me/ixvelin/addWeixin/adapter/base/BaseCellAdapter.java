/*
 * BaseAdapter whose row count and items come straight from the held List. getView reuses
 * convertView when one is given, otherwise calls newView, and always calls bindView.
 */
package me.ixvelin.addWeixin.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.List;

/**
 * List adapter over a list of any objects, one cell per item. The adapter reads the list it was
 * given (not a copy), so items its owner adds, removes or filters in place show on the next
 * notifyDataSetChanged. Subclasses make the cell (newView) and fill it (bindView), and give the
 * list's filter.
 */
public abstract class BaseCellAdapter extends BaseAdapter implements Filterable {

	private List data;

	public BaseCellAdapter() {
	}

	public abstract View newView();

	public abstract void bindView(int position, View view);

	/**
	 * Shows the given list (null for none).
	 */
	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// null data shows an empty list instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if (data == null || position < 0 || position >= data.size()) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// bindView runs on reused views too, so it must set every child, not only the ones that
		// changed.
		View view = convertView != null ? convertView : newView();
		bindView(position, view);
		return view;
	}
}
