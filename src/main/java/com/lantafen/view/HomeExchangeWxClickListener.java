/*
 * Starts ExchangeWxActivity from the card view's context and passes the user as JSON text with a
 * false boolean extra.
 */
package com.lantafen.view;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;
import com.alibaba.fastjson.JSONObject;

/**
 * The WeChat button on somebody's home: opens the screen to send them a red packet for their
 * WeChat id, with the user's data.
 */
class HomeExchangeWxClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;
    final JSONObject userData;

    HomeExchangeWxClickListener(CardUserHomeView view, JSONObject userData) {
        this.cardView = view;
        this.userData = userData;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cardView.getViewContext(), ExchangeWxActivity.class);
        // toJSONString writes out the whole user object, so every field the data holds goes to the
        // new screen.
        intent.putExtra("kViewParam_json", userData.toJSONString());
        intent.putExtra("kViewParam_bool", false);
        cardView.getViewContext().startActivity(intent);
    }
}
