package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.MemberListFragment;

/**
 * Who has not read the intent's "notice" yet, to choose from and act on (MemberListFragment).
 */
public class NoticeUnreadActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            MemberListFragment fragment = new MemberListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
