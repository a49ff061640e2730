/*
 * Toolbar back button for WebActivity. It moves the WebView one page back while history exists and
 * finishes the activity only from the first page.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.webView.canGoBack()){
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
