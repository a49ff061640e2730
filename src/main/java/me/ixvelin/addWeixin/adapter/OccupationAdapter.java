/*
 * Binds occupation entries from a JSON array adapter into cell_occupation views, inflated with the
 * MainActivity instance as context; bindView casts each view to InterestCellView, so the layout's
 * root must be one.
 */
package me.ixvelin.addWeixin.adapter;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

public class OccupationAdapter extends BaseJsonArrayAdapter{

	@Override
	public View createView() {
		return View.inflate(MainActivity.getInstance(), R.layout.cell_occupation, null);
	}

	@Override
	public void bindView(int position, View convertView) {
		((InterestCellView)convertView).bind(itemAt(position), position);
	}
}
