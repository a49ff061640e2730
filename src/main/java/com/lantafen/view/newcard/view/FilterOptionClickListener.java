/*
 * Holds the param and value of one filter option and passes both to the owner's onFilterSelected.
 */
package com.lantafen.view.newcard.view;

import android.view.View;

/**
 * Tap on an option of a card list's filter bar: reloads the list with it.
 */
class FilterOptionClickListener implements View.OnClickListener {
    final NewFilterCardListView owner;
    final String param;
    final String value;

    FilterOptionClickListener(NewFilterCardListView owner, String param, String value) {
        this.owner = owner;
        this.param = param;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Options are built with setSelected on the current choice, so a tap on it does not reload
        // the list.
        if (!v.isSelected()) {
            owner.onFilterSelected(param, value);
        }
    }
}
