/*
 * Shows a layout whose container is filled with a NoticeListFragment.
 */
package com.elnoren.mobile.group;

import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;
import app.group.listeners.NoticeListFragment;

import com.elnoren.mobile.R;

/**
 * The user's groups, opened from the mine tab.
 */
public class HomeGroupContainerActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_group_container);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment already in the container, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.groupContainer, new NoticeListFragment())
                    .commitNow();
        }
    }
}
