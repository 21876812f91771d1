package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selnevio.garvotor.R;

import a.f.n.base.BaseProtectionActivity;
import app.protect.network.ServerUrlInterceptor;
import app.garvotor.listener.CloseWebviewListener;
import app.garvotor.listener.HelperChromeClient;
import app.garvotor.listener.HelperUrlWebViewClient;

/**
 * A help page (extra "url", the editor's 更多 → 录音笔记帮助) with a progress bar; its links open in the same view.
 */
public class HelperWebview extends BaseProtectionActivity {
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_webview);
        progressBar = findViewById(R.id.note_helper_progress);
        WebView webView = findViewById(R.id.note_helper_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new HelperChromeClient(this));
        // The default client already cancels on SSL errors, as HelperSslWebViewClient does.
        webView.setWebViewClient(new HelperUrlWebViewClient(this));
        findViewById(R.id.note_helper_close).setOnClickListener(new CloseWebviewListener(this));
        webView.loadUrl(ServerUrlInterceptor.rewrite(getIntent().getStringExtra("url")));
    }

    public static ProgressBar getProgressBar(HelperWebview activity) {
        return activity.progressBar;
    }
}
