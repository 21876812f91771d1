package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;

/**
 * Hosts the sent-notice list: one folder's (app.notice.ui.NoticeListFragment; the intent's extras
 * are its arguments, "folderName", "folderId"), or without a folder the user's sent notices under
 * their folders (app.notice.ui.NoticeListFragment2).
 */
public class NoticeEmitListActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().hasExtra("folderId") ? "app.notice.ui.NoticeListFragment"
                    : "app.notice.ui.NoticeListFragment2", getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
