/*
 * In-app browser screen. It reads a title and a URL from the launching intent, sets up a WebView
 * with JavaScript, zoom, DOM storage and no-cache loading, then loads the URL. Pages are handled
 * by InAppWebViewClient. Both the toolbar back button and the hardware back key step back through
 * page history before leaving the screen.
 */
package com.TelbeVan.SweetShow.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;
import me.ixvelin.addWeixin.util.StringUtils;

public class WebActivity extends BasesActivity {

    /**
     * Package-visible so that WebBackClickListener can check and move through its history.
     */
    WebView webView;
    private WebSettings webSettings;
    private TextView titleText;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_web);
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageButton) findViewById(R.id.left_image);
        titleText = (TextView) findViewById(R.id.title_txt);

        // A missing or empty "kViewParam_title" extra falls back to the default title text, and
        // any exception while reading it does the same.
        try {
            String name = getIntent().getStringExtra("kViewParam_title");
            if(StringUtils.isEmpty(name)){
                titleText.setText("网页");
            }else{
                titleText.setText(name);
            }
        }catch (Exception e){
            e.printStackTrace();
            titleText.setText("网页");
        }

        backButton.setOnClickListener(new WebBackClickListener(this));

        webView.setClickable(true);
        // History and cache are cleared before the first load so each opening starts empty, and
        // LOAD_NO_CACHE stops later loads from using cached content.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置内容实时更新

        webSettings = webView.getSettings();
        //support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        //cache setting
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new InAppWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());

        // If the "kViewParam_requestUrl" extra is missing, getStringExtra returns null and that
        // null is passed straight to loadUrl.
        String url=getIntent().getStringExtra("kViewParam_requestUrl");
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes one page back while history exists. On the first page it falls through
        // to the default behaviour, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
