/*
 * Turns the card list's typed items into views. Type 0 items get the summary card layout, type 1
 * items get the picture card layout, and each bound view is handed its item's data through
 * InterestCellView.bindData. Those two types match getViewTypeCount.
 */
package com.lantafen.view;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.adapter.base.TypedItem;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

public class CardListAdapter extends BaseJsonArrayTypeAdapter  {
    final CardUserHomeView cardView;

    public CardListAdapter(CardUserHomeView view,Context context) {
        super(context);
        this.cardView = view;
    }

    @Override
    public View createView(int position) {
        View view = null;
        if (getItemViewType(position) == 0) {
            view = View.inflate(cardView.getViewContext(), R.layout.cell_summary_card, null);
        } else if (getItemViewType(position) == 1) { // photo
            view = View.inflate(cardView.getViewContext(), R.layout.cell_card_picture, null);
        }
        // The position is stored as a string tag here and again in bindView, so a recycled view
        // carries its current position.
        view.setTag(String.valueOf(position));

        return view;
    }

    @Override
    public void bindView(int position, View view) {
        view.setTag(String.valueOf(position));
        // The inflated layouts' root views must implement InterestCellView, or this cast throws.
        InterestCellView cell = (InterestCellView) view;
        TypedItem item = getTypedItem(position);
        cell.bindData(item.data, position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
