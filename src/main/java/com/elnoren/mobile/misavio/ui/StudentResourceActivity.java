package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.BackClickListener;
import app.misavio.listener.StudentResourceBackListener;
import app.swipeback.SwipeBackManager;

/**
 * A student's resource page (extras "url", "title") in a web view: back goes back in the page's
 * history before it leaves, and the swipe back waits while the page has history. The tree names
 * no opener.
 */
public class StudentResourceActivity extends BaseProtectionActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resource);
        CToolbar toolbar = findViewById(R.id.course_resource_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.getLeftAction().setOnClickListener(new BackClickListener(this));
        SwipeBackManager.getHelper(this).setInterceptor(new StudentResourceBackListener(this));
        webView = findViewById(R.id.course_resource_web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static WebView getWebView(StudentResourceActivity activity) {
        return activity.webView;
    }
}
