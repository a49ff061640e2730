/*
 * Adapter over a JSON array of cards. createView inflates cell_card_picture without a parent;
 * bindView casts each row to InterestCellView and passes it the item at that position, so the
 * layout's root must be an InterestCellView.
 */
package com.lantafen.view.newcard.view;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

/**
 * The cards of a card list, one picture card (cell_card_picture) per row.
 */
class CardAdapter extends BaseJsonArrayAdapter {
    final NewFilterCardListView view;

    CardAdapter(NewFilterCardListView view) {
        this.view = view;
    }

    @Override
    public View createView() {
        return View.inflate(view.getContext(), R.layout.cell_card_picture, null);
    }

    @Override
    public void bindView(int position, View row) {
        ((InterestCellView) row).bindData(getJsonItem(position), position);
    }
}
