package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;

/**
 * A course's materials for its teacher (extras "courseId", "mappingCourse", "courseName"). Not in
 * the build yet: the screen shows the course's name only.
 */
public class TeacherCourseDataActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("courseName"));
    }
}
