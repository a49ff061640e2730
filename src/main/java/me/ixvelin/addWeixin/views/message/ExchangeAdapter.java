/*
 * Supplies the rows for MessageExchangeView. Each row is inflated from cell_message_wx_exchange
 * and bound to the JSON item at its position.
 */
package me.ixvelin.addWeixin.views.message;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.json.JsonObject;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

public class ExchangeAdapter extends BaseJsonArrayAdapter {

	final MessageExchangeView view;

	public ExchangeAdapter(MessageExchangeView view) {
		this.view = view;
	}

	@Override
	public View createItemView() {
		return View.inflate(view.getContext(),
				R.layout.cell_message_wx_exchange, null);
	}

	@Override
	public void bindItemView(int position, View itemView) {
		// The inflated layout's root must implement InterestCellView; otherwise this cast throws
		// ClassCastException.
		InterestCellView cellView = (InterestCellView) itemView;
		JsonObject data = getItem(position);
		cellView.setData(data, position);
	}

}
