package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.web2.WebPageFragment;

/**
 * A web page on its own screen (extra "url").
 */
public class WebPageActivity extends BaseProtectionActivity {
    private static final int CONTENT_ID = 0x7f7e0002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTENT_ID, WebPageFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
