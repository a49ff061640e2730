/*
 * Turns the user JSON into a target object and passes it, with the card view's context, to
 * ViewFactory.startDianboActivity after a network check.
 */
package com.lantafen.view;

import android.app.Activity;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

/**
 * Opens the dianbo screen for the user this listener was built with. Without network it only shows
 * a toast and starts nothing.
 */
class HomeDianboClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;
    final JSONObject userData;

    HomeDianboClickListener(CardUserHomeView view, JSONObject userData) {
        this.cardView = view;
        this.userData = userData;
    }

    @Override
    public void onClick(View v) {
        // The view context must be an Activity here, or the cast fails before the toast shows.
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show((Activity) this.cardView.getViewContext(), this.cardView.getViewResources().getString(R.string.no_network));
        else {
            JSONObject target = new JsonObject();
            // The user data must hold an "icon" object, because its url is read without a null
            // check.
            target.put("url", this.userData.getJSONObject("icon").getString("url"));
            // fastjson's getString returns null for a missing key, so a missing id, name or sex is
            // stored as null.
            target.put("id", this.userData.getString("id"));
            target.put("name", this.userData.getString("name"));
            target.put("sex", this.userData.getString("sex"));
            // "gold" is set only when the user data has a "price" key, so the target may get no
            // gold.
            if (this.userData.containsKey("price"))
                target.put("gold", this.userData.getString("price"));
            ViewFactory.startDianboActivity(this.cardView.getViewContext(), target);
        }
    }
}
