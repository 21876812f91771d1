package com.elnoren.mobile.webapp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import a.f.n.base.BaseProtectionActivity;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.webapp.WebViewerParams;

/**
 * A web page in the app: the extra "webViewerParams" names it.
 */
public class WebAppViewerActivity extends BaseProtectionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewerParams params = getIntent().getParcelableExtra("webViewerParams");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (params != null) {
            if (params.getTitle() != null) {
                setTitle(params.getTitle());
            }
            webView.loadUrl(ServerUrlInterceptor.rewrite(params.getUrl()));
        }
    }
}
