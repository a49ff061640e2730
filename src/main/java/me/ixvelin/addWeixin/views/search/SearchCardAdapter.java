/*
 * Inflates cell_card_picture for each result and hands the row's JSON to the cell, which does all
 * binding and tap handling.
 */
package me.ixvelin.addWeixin.views.search;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

/**
 * Rows of the card search: each found card in the picture card cell, which opens the card when
 * tapped.
 */
class SearchCardAdapter extends BaseJsonArrayAdapter {
	final SearchCardView searchView;

	SearchCardAdapter(SearchCardView searchView) {
		this.searchView = searchView;
	}

	@Override
	public View createView() {
		return View.inflate(searchView.getContext(), R.layout.cell_card_picture, null);
	}

	@Override
	public void bindView(int position, View view) {
		((InterestCellView) view).bindData(getJsonItem(position), position);
	}
}
