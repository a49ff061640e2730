/*
 * Decides, one tapped link at a time, where a URL in the web screen goes: http and https pages
 * load in the same WebView, and anything else becomes a view intent started from the activity.
 */
package com.TelbeVan.SweetShow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages of the web screen inside its WebView: web links open in the same view, so the
 * back key walks back through them. Links of other schemes (tel:, mailto:, market: and the like)
 * go to whatever app handles them, if any.
 */
class InAppWebViewClient extends WebViewClient {
    final WebActivity activity;

    InAppWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false leaves a null URL to the WebView's default handling.
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            // True tells the WebView that the load is already handled, so it does not load the URL
            // a second time.
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app takes the scheme, the failure is only logged and the page stays as it
            // is.
            e.printStackTrace();
        }
        // True even when no app took the link, so the WebView never tries to open a scheme it
        // cannot load itself.
        return true;
    }
}
