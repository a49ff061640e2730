package com.lantafen.view;

import android.app.Activity;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

/**
 * Opens the dianbo screen for the user this listener was built with. Without network it only shows
 * a toast and starts nothing.
 */
class ShareClickListener implements View.OnClickListener {
    final CardUserHomeView cardView;
    final com.a.a.e userData;

    ShareClickListener(CardUserHomeView view, com.a.a.e e1) {
        this.cardView = view;
        this.userData = e1;
    }

    @Override
    public void onClick(View v) {
        // The view context must be an Activity here, or the cast fails before the toast shows.
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show((Activity) this.cardView.getViewContext(), this.cardView.getViewResources().getString(R.string.no_network));
        else {
            com.a.a.e obj = new com.a.a.e();
            obj.a("url", this.userData.d("icon").l("url"));
            obj.a("id", this.userData.l("id"));
            obj.a("name", this.userData.l("name"));
            obj.a("sex", this.userData.l("sex"));
            // "gold" is set only when the user data has a "price" key, so the target may get no
            // gold.
            if (this.userData.containsKey("price"))
                obj.a("gold", this.userData.l("price"));
            ViewFactory.startDianboActivity(this.cardView.getViewContext(), obj);
        }
    }
}
