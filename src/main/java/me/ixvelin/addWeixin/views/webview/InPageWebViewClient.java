/*
 * Loads every link the user follows in the same WebView and returns true, so no other app is asked
 * to open it.
 */
package me.ixvelin.addWeixin.views.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside CustomWebView instead of handing them to a browser.
 */
class InPageWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
