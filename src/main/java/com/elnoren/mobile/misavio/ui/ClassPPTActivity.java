package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;

import com.elnoren.misavio.common.model.Course;

import a.f.n.base.BaseProtectionActivity;

/**
 * The course's PPTs (extra "course"). Its list (ClassPPTFragment) is not in the build yet: the
 * screen shows the course's name only.
 */
public class ClassPPTActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course course = getIntent().getParcelableExtra("course");
        setTitle(course.name);
    }
}
