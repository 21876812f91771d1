/*
 * Hosts a person search: a confirm view wired to NoticePersonSearchClickListener above a
 * SearchFragment in course_search_content. The fragment gets the activity's intent extras as its
 * arguments. The two static getters hand out the confirm view and the fragment.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.NoticePersonSearchClickListener;
import app.misavio.listener.SearchFragment;

/**
 * Picks a notice's receivers among a class's people by name (extras "courseId", "clazzId");
 * "确定" returns the ticked ones.
 */
public class NoticePersonSearchActivity extends BaseProtectionActivity {

    /**
     * Kept so the static getter can return the same confirm view the listener was attached to.
     */
    private View searchView;
    private SearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_search);
        searchView = findViewById(R.id.course_search_confirm);
        searchView.setOnClickListener(new NoticePersonSearchClickListener(this));
        // The fragment manager may already hold a restored fragment after recreation. A new one is
        // added only when none is found, so two copies never stack up in the container.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.course_search_content);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            // All intent extras are passed whole, so the fragment reads the same keys the activity
            // was started with.
            searchFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.course_search_content, searchFragment).commit();
        }
    }

    public static View getSearchView(NoticePersonSearchActivity activity) {
        return activity.searchView;
    }

    public static SearchFragment getSearchFragment(NoticePersonSearchActivity activity) {
        return activity.searchFragment;
    }
}
