/*
 * Puts a GroupListFragment into the group container, handing the launching intent's "keyword"
 * extra on as the fragment's "keyword" argument.
 */
package com.elnoren.mobile.group.branch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elnoren.mobile.R;

/**
 * The wider group search (extra "keyword"): the groups whose names hold it.
 */
public class GroupSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_group_container);
        // Only on a fresh start: after recreation the fragment manager restores the list with its
        // arguments, and a new one would replace it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("keyword", getIntent().getStringExtra("keyword"));
            GroupListFragment list = new GroupListFragment();
            list.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.groupContainer, list).commitNow();
        }
    }
}
