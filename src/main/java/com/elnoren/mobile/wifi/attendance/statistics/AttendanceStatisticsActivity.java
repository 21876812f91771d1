/*
 * Shows attendance statistics in two tabs, daily at position 0 and monthly at 1, swapping
 * fragments in one container as tabs are selected. Each fragment is created on first use and then
 * kept hidden rather than removed. After the activity is recreated, the fragments the fragment
 * manager restored are found again by their tags.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.statistics.ui.DailyStatisticsFragment;
import app.attendance.statistics.ui.MonthlyStatisticsFragment;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

/**
 * The attendance statistics: a daily and a monthly tab.
 */
public class AttendanceStatisticsActivity extends BaseProtectionActivity {

    /**
     * Indexed by tab position. Slot i holds the fragment tagged "tab" + i, or null until that tab
     * is first shown.
     */
    private final Fragment[] tabs = new Fragment[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.attendance_statistics_title);
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getLeftAction()) {
                finish();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.attendance_daily_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.attendance_monthly_tab));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Picks up fragments the manager restored, so show does not add a second copy over
            // them.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // The first tab is selected as tabs are added, before the listener exists, so the daily
        // tab is shown here explicitly.
        show(0);
    }

    /** Each tab's fragment is made once and kept while the other shows. */
    private void show(int position) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != position && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[position] == null) {
            // Any position other than 0 gets the monthly fragment.
            tabs[position] = position == 0 ? DailyStatisticsFragment.newInstance() : MonthlyStatisticsFragment.newInstance();
            transaction.add(R.id.tabContent, tabs[position], "tab" + position);
        } else {
            transaction.show(tabs[position]);
        }
        // commitNow applies the change at once, so the next call sees the fragments already added
        // or hidden.
        transaction.commitNow();
    }
}
