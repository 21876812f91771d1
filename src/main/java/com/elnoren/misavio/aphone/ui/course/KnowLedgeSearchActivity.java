/*
 * A screen that holds a KnowledgeFragment in its fl_knowledge container beside a search field and
 * button. startSearch trims the typed text and either hands it to the fragment or shows a hint
 * when nothing is left.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.widget.EditText;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.course.listener.KnowledgeFragment;
import app.course.listener.SearchClickListener;

/**
 * Searches a course's chapters by name; the chosen chapter comes back as the extra "knowledge".
 * Extra: courseId.
 */
public class KnowLedgeSearchActivity extends BaseProtectionActivity {
    private KnowledgeFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_search);
        findViewById(R.id.tv_search).setOnClickListener(new SearchClickListener(this));
        // The fragment is looked up first, so when the activity is recreated the fragment that the
        // manager restored is reused instead of a second one being added.
        fragment = (KnowledgeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_knowledge);
        if (fragment == null) {
            fragment = new KnowledgeFragment();
            // The activity's extras become the fragment's arguments unchanged.
            fragment.setArguments(getIntent().getExtras());
            // commitNow adds the fragment synchronously, so it is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_knowledge, fragment).commitNow();
        }
    }

    public static void startSearch(KnowLedgeSearchActivity activity) {
        String keyword = ((EditText) activity.findViewById(R.id.et_search)).getText().toString().trim();
        // Text of spaces only is empty after trimming and gets the hint instead of a search.
        if (keyword.isEmpty()) {
            ToastUtils.show(activity, R.string.course_search_chapter);
        } else {
            activity.fragment.search(keyword);
        }
    }
}
