/*
 * Picks one of two cell layouts per list entry from the entry's data and hands the binding to the
 * cell itself through InterestCellView.bindData. createView and getItemViewType must agree on the
 * type of each position.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

/**
 * Rows of FeedListView: an entry with "summary" in the summary cell (type 0), every card in the
 * picture card cell (type 1).
 */
class FeedListAdapter extends BaseJsonArrayTypeAdapter {
	final FeedListView listView;

	FeedListAdapter(FeedListView listView, Context context) {
		super(context);
		this.listView = listView;
	}

	@Override
	public int getItemViewType(int position) {
		JSONObject data = getTypedItem(position).data;
		// For example, {summary: …} gives 0 (cell_summary_card). Null data or any other entry
		// gives 1 (cell_card_picture).
		return data != null && data.containsKey("summary") ? 0 : 1;
	}

	@Override
	public View createView(int position) {
		int layout = getItemViewType(position) == 0 ? R.layout.cell_summary_card : R.layout.cell_card_picture;
		return View.inflate(listView.getContext(), layout, null);
	}

	@Override
	public void bindView(int position, View view) {
		((InterestCellView) view).bindData(getTypedItem(position).data, position);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns (0 and 1) so that recycled rows keep
		// their layout type.
		return 2;
	}
}
