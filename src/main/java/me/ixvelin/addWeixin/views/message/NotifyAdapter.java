package me.ixvelin.addWeixin.views.message;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

/**
 * Adapter for notification rows, inflated from cell_message_notifi using MainActivity's instance
 * as context, so that activity must exist when rows are created.
 */
public class NotifyAdapter extends BaseJsonArrayAdapter {

	private boolean canDelete = true;

	@Override
	public View createItemView() {
		return View.inflate(MainActivity.getInstance(),
				R.layout.cell_message_notifi, null);
	}

	@Override
	public void bindItemView(int position, View itemView) {
		InterestCellView cellView = (InterestCellView) itemView;
		// Writes "canDel" into the item itself on every bind, so the cell reads the current flag
		// from its data.
		getItem(position).put("canDel", Boolean.valueOf(canDelete));
		cellView.setData(getItem(position), position);
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

}
