package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;

import com.elnoren.misavio.common.model.Course;

import a.f.n.base.BaseProtectionActivity;

/**
 * Searching a course's classes (extras "course", "searchType"). Not in the build yet: the screen
 * shows the course's name only.
 */
public class ClazzSearchActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course course = getIntent().getParcelableExtra("course");
        setTitle(course.name);
    }
}
