package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.NoticeUnreadersFragment;

/**
 * The readers list of the intent's "notice" on its own screen; "read" false lists who has not
 * read it yet.
 */
public class NoticeUnreadActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            NoticeUnreadersFragment fragment = new NoticeUnreadersFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
