/*
 * Hosts the folder batch-editing fragment in a full-screen frame. The fragment is built directly
 * and gets the launching intent's extras as its arguments.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.NoticeFolderBatchFragment;

/**
 * Hosts the batch editing of one folder level; the intent's "mListData" and "folderId" are the
 * fragment's arguments.
 */
public class NoticeFolderBatchEditingActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // This runs only on a first creation. After a recreation the restored fragment is already
        // in the frame, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            NoticeFolderBatchFragment fragment = new NoticeFolderBatchFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
