/*
 * Walks back through the WebView's own history first, and leaves the screen through the activity's
 * back handling only when no earlier page remains.
 */
package me.ixvelin.addWeixin.views.webview;

import android.app.Activity;
import android.view.View;

/**
 * Back button of CustomWebView: the previous web page while there is one, else the previous
 * screen.
 */
class WebBackClickListener implements View.OnClickListener {
	final CustomWebView owner;

	WebBackClickListener(CustomWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.webView.canGoBack()) {
			owner.webView.goBack();
		} else {
			((Activity) owner.getContext()).onBackPressed();
		}
	}
}
