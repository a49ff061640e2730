/*
 * Forwards a tap to the owner's onCreateCardClick and keeps nothing but the owning list.
 */
package com.lantafen.view.newcard.view;

import android.view.View;

/**
 * Tap on "发卡片" of a card list: opens the screen to create a card.
 */
class CreateCardClickListener implements View.OnClickListener {
    final NewFilterCardListView owner;

    CreateCardClickListener(NewFilterCardListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCreateCardClick();
    }
}
