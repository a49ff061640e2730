package me.ixvelin.addWeixin.views.notification;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.message.InterestCellView;

/**
 * Rows for the accepted tab. The layout's root must be an InterestCellView, because bindView casts
 * to it.
 */
class AcceptedAdapter extends BaseJsonArrayAdapter{
	final MessageView view;
	AcceptedAdapter(MessageView view){
		this.view = view;
	}
	@Override
	public View createView() {
		return View.inflate(
				view.getContext(),
				R.layout.cell_message_accpeted,
				null);
	}

	@Override
	public void bindView(int position, View row) {
			// The cell is the row itself. It receives the whole item list plus the position.
			InterestCellView cell = (InterestCellView) row;
			cell.setData(request.getItems(), position);
		
	}

}
