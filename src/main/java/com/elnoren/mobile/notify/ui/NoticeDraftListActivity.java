/*
 * Shows the notice draft box by placing a fragment, created from its class name, into a frame that
 * fills the screen, and passes the launching intent's extras on as that fragment's arguments.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;

/**
 * Hosts the notice draft box (app.notice.ui.NoticeDraftFragment); the intent's extras are its
 * arguments ("judgeNoticeList", "kw").
 */
public class NoticeDraftListActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // This runs only on a first creation. After a recreation the fragment manager restores the
        // fragment into the same frame, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, "app.notice.ui.NoticeDraftFragment", getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
