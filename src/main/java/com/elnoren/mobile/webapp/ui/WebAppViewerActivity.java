package com.elnoren.mobile.webapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;

/**
 * Opens the web viewer for the "webViewerParams" extra, with its title above.
 */
public class WebAppViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app_viewer);
        WebViewerParams params = (WebViewerParams) getIntent().getSerializableExtra(WebAppViewerFragment.ARG_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.web_viewer_title)).setText(params.getTitle());
        findViewById(R.id.web_viewer_back).setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_viewer_content, WebAppViewerFragment.newInstance(params))
                    .commit();
        }
    }
}
