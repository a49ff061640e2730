/*
 * Forwards a tap to the owner's onCityClick; the list view decides what opens, and the listener
 * keeps only the owner.
 */
package com.lantafen.view.newcard.view;

import android.view.View;

/**
 * Tap on the city of a same-city list: opens the city list.
 */
class CityLabelClickListener implements View.OnClickListener {
    final NewFilterCardListView owner;

    CityLabelClickListener(NewFilterCardListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCityClick();
    }
}
