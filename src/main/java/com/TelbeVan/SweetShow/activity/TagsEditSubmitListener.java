/*
 * Sends the activity's tags as one interest_add request through its request manager and shows a
 * loading state. During registration it first logs an analytics event.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

class TagsEditSubmitListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditSubmitListener(TagsEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.isRegister){
            AnalyticsHelper.trackEvent("register_custom_tag_next");
        }
        ApiRequest request = ApiRequest.create(RequestType.interest_add);
        // Tags become numbered params in list order, so ["a","b"] gives tag_0=a and tag_1=b. An
        // empty list sends the request with no tag params.
        for(int i = 0; i < activity.tags.size(); i++){
            request.setParam("tag_" + i, activity.tags.get(i));
        }
        activity.requestManager.send(request);
        activity.showLoading();
    }
}
