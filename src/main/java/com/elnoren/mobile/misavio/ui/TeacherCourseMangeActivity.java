package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Course management (extras "course", "authority", "from"): the course's classes, its teacher
 * team, its introduction and its clone.
 */
public class TeacherCourseMangeActivity extends BaseProtectionActivity {

    public static final int REQUEST_CLAZZ_LIST = 34963;

    public Course course;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("course");
        setTitle(course.name);
        ListView list = new ListView(this);
        list.setId(R.id.lv_course_manage);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.course_manage_entries)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                CourseClazzListActivity.launch(this, course.id, course.role, REQUEST_CLAZZ_LIST);
            } else if (position == 1) {
                CourseTeacherListActivity.launch(this, course);
            } else if (position == 2) {
                startActivity(new Intent(this, EditCourseIntroduceActivity.class)
                        .putExtra("courseId", course.id).putExtra("introduce", course.infocontent));
            } else {
                startActivity(new Intent(this, CourseCloneMiddleActivity.class).putExtra("courseId", course.id));
            }
        });
        setContentView(list);
    }
}
