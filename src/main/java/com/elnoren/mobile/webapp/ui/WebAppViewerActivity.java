/*
 * Hosts WebAppViewerFragment under a title bar: onCreate reads the WebViewerParams extra, sets the
 * title and back button, and adds the fragment into web_viewer_content.
 */
package com.elnoren.mobile.webapp.ui;

import android.os.Bundle;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;

/**
 * A web page in the app: the extra "webViewerParams" names it; the web viewer shows it under
 * its title.
 */
public class WebAppViewerActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app_viewer);
        WebViewerParams params = getIntent().getParcelableExtra(WebAppViewerFragment.ARG_PARAMS);
        // Without params there is nothing to show, so the activity closes before touching any
        // view.
        if (params == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.web_viewer_title)).setText(params.getTitle());
        findViewById(R.id.web_viewer_back).setOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_viewer_content, WebAppViewerFragment.newInstance(params))
                    .commit();
        }
    }
}
