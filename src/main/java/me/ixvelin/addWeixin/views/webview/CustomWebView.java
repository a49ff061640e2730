/*
 * Shows a web page inside a BaseView screen. onCreate finds the web view, the back button and the
 * title in the view_web layout, sets the title from the view parameters, configures the WebView
 * and loads url when it is not empty. Link taps stay in the same WebView through
 * InPageWebViewClient. The back button goes through WebBackClickListener, which reads the
 * package-visible webView field. onDestroy stops and destroys the WebView before the base class
 * tears down.
 */
package me.ixvelin.addWeixin.views.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseView;

/**
 * A web page shown as a screen of the main activity (ViewFactory.openWeb): the page of
 * "kViewParam_requestUrl" under the title "kViewParam_title" ("网页" without one). Links open in
 * the same view; the back button steps back through the page history, then leaves the screen.
 */
public class CustomWebView extends BaseView {

	/**
	 * Package-private so WebBackClickListener can step through its history; it stays null until
	 * onCreate runs.
	 */
	WebView webView;
	private TextView titleText;
	private ImageButton backButton;

	public CustomWebView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_web;
	}

	/**
	 * The page is loaded by the web view itself, so the handler gets no API request.
	 */
	@Override
	public void loadUrl() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		webView = (WebView) findViewInRoot(R.id.webview);
		backButton = (ImageButton) findViewInRoot(R.id.left_image);
		titleText = (TextView) findViewInRoot(R.id.title_txt);

		// A missing key, a value that is not a String, or an empty string all give the default
		// title.
		Object title = viewParam.getParams().get("kViewParam_title");
		if (title instanceof String && !StringUtils.isEmpty((String) title)) {
			titleText.setText((String) title);
		} else {
			titleText.setText("网页");
		}
		backButton.setOnClickListener(new WebBackClickListener(this));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		// LOAD_NO_CACHE sends every load to the network, so each visit shows the page as it is
		// now.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new InPageWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// When url is empty nothing is loaded, leaving a blank page under a working title and back
		// button.
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onDestroy() {
		// webView is still null if the screen is destroyed before onCreate ran. After destroy the
		// WebView must not be used again.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
}
