/*
 * Packs the form fields and the target id into a dianbo_add request, sends it through the
 * activity's request manager and shows loading until the activity's onResponse runs.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

class SubmitClickListener implements View.OnClickListener {

    final DianboActivity activity;

     SubmitClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiRequest request = ApiRequest.create(RequestType.dianbo_add);
        request.setParam("score",String.valueOf(activity.score));
        // Secret is 0 when the public tab is selected, otherwise 1.
        request.setParam("secret",(activity.publicButton.isSelected() ? "0" : "1"));
        request.setParam("require",activity.requireValue.getText().toString());
        // Perform is the comma-joined selection, or empty when nothing was chosen.
        request.setParam("perform",activity.performValue.getText().toString());

        request.setParam("id",activity.viewParam.getString("id"));
        activity.requestManager.send(request);
        activity.showLoading();
    }


}
