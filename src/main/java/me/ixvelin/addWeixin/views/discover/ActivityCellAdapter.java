/*
 * Supplies the discover list's rows: each row is inflated from the activity cell layout with the
 * owning view's context, then cast to InterestCellView and bound to the item at its position.
 */
package me.ixvelin.addWeixin.views.discover;

import android.view.LayoutInflater;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.interest.InterestCellView;

class ActivityCellAdapter extends BaseJsonArrayAdapter {

	final DiscoverView owner;

	ActivityCellAdapter(DiscoverView view) {
		super();
		owner = view;
	}

	@Override
	public View createView() {
		return LayoutInflater.from(owner.getContext()).inflate(
				R.layout.cell_activity, null);
	}

	@Override
	public void bindView(int position, View view) {
		((InterestCellView) view).bind(getItemData(position), 0);
	}
}
