/*
 * Hosts three tabs (home, courses and mine) and swaps one fragment into the content area for
 * whichever tab is selected. Each tab carries its index as an Integer tag. Selecting a tab maps
 * that tag to a new fragment, and reselecting it posts a ScrollToTopEvent with the same index on
 * the default EventBus. setupTabs builds the tabs from the launch Intent, and a matching activity
 * result builds them again.
 */
package com.elnoren.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import android.support.v4.app.Fragment;

import a.f.n.base.BaseProtectionActivity;
import app.client.mobile.main.event.ScrollToTopEvent;
import app.course.list.RoleFragment;
import app.group.ui.MineFragment;
import app.home.search.callbacks.HomeTabFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: a tab host of home, courses (the class list by role) and mine; a
 * result under request code 889 that asks for it rebuilds the tabs.
 */
public class MainTabActivity extends BaseProtectionActivity {

    /**
     * Request code a child screen's result must come back under for it to be able to rebuild the
     * tabs here.
     */
    public static final int REQUEST_INVITATION_CODE = 889;
    public static final String EXTRA_REFRESH_TAB_HOST = "refreshTabHost";
    public static final String EXTRA_TAB = "tab";
    public static final String TAB_MINE = "mine";
    /** The tab indexes the pages' ScrollToTopEvent carries. */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_COURSE = 1;
    public static final int INDEX_MINE = 2;

    private TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabs = findViewById(R.id.main_tabs);
        // The listener is registered before setupTabs runs, so selecting the initial tab there
        // already fires onTabSelected and shows its page.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new ScrollToTopEvent((Integer) tab.getTag()));
            }
        });
        setupTabs();
    }

    private void showTab(int index) {
        // Any index other than INDEX_MINE or INDEX_COURSE falls through to the home page, and a
        // fresh fragment is made on each selection.
        Fragment page = index == INDEX_MINE ? MineFragment.newInstance()
                : index == INDEX_COURSE ? RoleFragment.newInstance() : new HomeTabFragment();
        // The replace is committed at once, even after the state is saved, so the page is in place
        // when this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_content, page)
                .commitNowAllowingStateLoss();
    }

    private void setupTabs() {
        tabs.removeAllTabs();
        // The launch Intent decides the initial tab: a "tab" extra equal to "mine" selects the
        // mine tab, and any other value or none selects home. A rebuild reads the same Intent, so
        // it selects the same tab again.
        boolean mine = TAB_MINE.equals(getIntent().getStringExtra(EXTRA_TAB));
        tabs.addTab(tabs.newTab().setText(R.string.main_tab_home).setTag(INDEX_HOME), !mine);
        tabs.addTab(tabs.newTab().setText(R.string.main_tab_course).setTag(INDEX_COURSE), false);
        tabs.addTab(tabs.newTab().setText(R.string.tab_my).setTag(INDEX_MINE), mine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_INVITATION_CODE whose data has refreshTabHost set
        // to true rebuilds the tabs. A missing Intent or extra leaves them as they are.
        if (requestCode == REQUEST_INVITATION_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra(EXTRA_REFRESH_TAB_HOST, false)) {
            setupTabs();
        }
    }
}
