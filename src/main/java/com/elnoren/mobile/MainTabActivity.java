package com.elnoren.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import a.f.n.base.BaseProtectionActivity;
import app.home.search.callbacks.HomeTabFragment;

/**
 * The main screen: a tab host. The home tab and the mine tab join it with their parts; a
 * result under request code 889 that asks for it rebuilds the tabs.
 */
public class MainTabActivity extends BaseProtectionActivity {

    public static final int REQUEST_INVITATION_CODE = 889;
    public static final String EXTRA_REFRESH_TAB_HOST = "refreshTabHost";
    public static final String EXTRA_TAB = "tab";
    public static final String TAB_MINE = "mine";

    private TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabs = findViewById(R.id.main_tabs);
        setupTabs();
    }

    private void setupTabs() {
        tabs.removeAllTabs();
        tabs.addTab(tabs.newTab().setText(R.string.main_tab_home));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_content, new HomeTabFragment())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INVITATION_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra(EXTRA_REFRESH_TAB_HOST, false)) {
            setupTabs();
        }
    }
}
