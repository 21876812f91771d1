/*
 * Shows a note item's document in a WebView under a title, a close button and a reload button.
 * Without a resId, the rewritten address is loaded straight away. With one, a preview request is
 * queued and ViewSourceLoadCallback handles the answer, reaching the WebView and the kept address
 * through the static getters.
 */
package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import a.f.n.base.BaseProtectionActivity;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.ViewSourceFinishListener;
import app.garvotor.listener.ViewSourceLoadCallback;
import app.garvotor.listener.ViewSourceReloadListener;
import app.protect.network.ServerUrlInterceptor;

/**
 * Shows a note item's document or file (extras url, title, resId): the file server is asked for a
 * web view of the resource first; without one the file's own address is shown.
 */
public class ViewSourceWebActivity extends BaseProtectionActivity {
    /**
     * Endpoint asked for a resource's web preview.
     */
    static final String PREVIEW_URL = "http://files.example/preview";

    private WebView webView;
    /**
     * Kept so that callbacks and the reload listener can reach the same rewritten address through
     * getSourceUrl.
     */
    private String sourceUrl;

    public static WebView getWebView(ViewSourceWebActivity activity) {
        return activity.webView;
    }

    public static String getSourceUrl(ViewSourceWebActivity activity) {
        return activity.sourceUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_source_web);
        // Rewritten once here, so the direct load and every later user of sourceUrl see the same
        // form.
        sourceUrl = ServerUrlInterceptor.rewrite(getIntent().getStringExtra("url"));
        ((TextView) findViewById(R.id.view_source_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.view_source_close).setOnClickListener(new ViewSourceFinishListener(this));
        findViewById(R.id.view_source_reload).setOnClickListener(new ViewSourceReloadListener(this));
        webView = findViewById(R.id.view_source_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String resId = getIntent().getStringExtra("resId");
        // TextUtils.isEmpty is true for both null and "", so either means no preview is asked for.
        if (TextUtils.isEmpty(resId)) {
            webView.loadUrl(sourceUrl);
            return;
        }
        // The resource id is sent as the "resid" parameter; nothing is loaded here, and the page
        // stays blank until the callback acts.
        HttpRequest request = new HttpRequest(PREVIEW_URL);
        request.addParameter("resid", resId);
        HttpClient.getInstance().enqueue(request, new ViewSourceLoadCallback(this));
    }
}
