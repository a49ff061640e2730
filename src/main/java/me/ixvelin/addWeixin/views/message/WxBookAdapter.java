/*
 * Supplies MessageWxBookView's rows. It inflates cell_message_accpeted, the same cell
 * DianboAdapter uses, and binds each row to the JSON item at its position.
 */
package me.ixvelin.addWeixin.views.message;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.json.JsonObject;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

public class WxBookAdapter extends BaseJsonArrayAdapter {

	final MessageWxBookView view;

	public WxBookAdapter(MessageWxBookView view) {
		this.view = view;
	}

	@Override
	public View createItemView() {
		return View.inflate(view.getContext(),
				R.layout.cell_message_accpeted, null);
	}

	@Override
	public void bindItemView(int position, View itemView) {
		// The layout root must implement InterestCellView, or this cast throws.
		InterestCellView cellView = (InterestCellView) itemView;
		JsonObject data = getItem(position);
		cellView.setData(data, position);
	}

}
