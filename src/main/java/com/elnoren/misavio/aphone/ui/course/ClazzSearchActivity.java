/*
 * Shows a course's classes in an embedded class-home fragment and narrows them as the user types.
 * Each edit passes the trimmed text of the search box to the fragment's filter.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.mobile.course.listener.ClassHomeFragment;

/**
 * Searching a course's classes (extras "course", "searchType"): the course home's class list,
 * embedded without its toolbar and header ("from" 1), filtered by what is typed.
 */
public class ClazzSearchActivity extends BaseProtectionActivity {

    public ClassHomeFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_search);
        Course course = getIntent().getParcelableExtra("course");
        // After a recreation the fragment manager already holds the fragment, so it is reused
        // instead of being added a second time.
        fragment = (ClassHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_search_result);
        if (fragment == null) {
            fragment = ClassHomeFragment.newInstance(course);
            // The flag is put into the arguments before the transaction is committed.
            fragment.getArguments().putInt("from", ClassHomeFragment.SOURCE_TEACHER);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_result, fragment).commit();
        }
        EditText input = findViewById(R.id.et_search_clazz);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This reads the field at call time, so whichever fragment was reused or created
                // is the one filtered; clearing the box passes an empty string.
                fragment.filterClazzes(s.toString().trim());
            }
        });
    }
}
