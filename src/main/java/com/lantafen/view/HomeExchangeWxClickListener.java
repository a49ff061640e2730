package com.lantafen.view;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;

/**
 * The WeChat button on somebody's home: opens the screen to send them a red packet for their
 * WeChat id, with the user's data.
 */
class HomeExchangeWxClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;
    final com.a.a.e userData;

    HomeExchangeWxClickListener(CardUserHomeView view, com.a.a.e userData) {
        this.cardView = view;
        this.userData = userData;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cardView.getViewContext(), ExchangeWxActivity.class);
        intent.putExtra("kViewParam_json", userData.a());
        intent.putExtra("kViewParam_bool", false);
        cardView.getViewContext().startActivity(intent);
    }
}
