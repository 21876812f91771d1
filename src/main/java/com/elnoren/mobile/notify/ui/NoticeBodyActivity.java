package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;

/**
 * Hosts the fragment that shows a notice's body, its replies and their actions; the intent's extras are its arguments.
 */
public class NoticeBodyActivity extends BaseProtectionActivity {

    public static final String FRAGMENT = "app.notice.ui.NoticeDetailActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, FRAGMENT, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
