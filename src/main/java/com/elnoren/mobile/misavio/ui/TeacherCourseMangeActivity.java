package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.CourseMangeToolbarListener;
import app.misavio.listener.TeacherCourseHeaderListener;

/**
 * Course management (extras "course", "authority", "from"): under the course's title its entries,
 * the course's classes, its teacher team, its introduction and its clone.
 */
public class TeacherCourseMangeActivity extends BaseProtectionActivity {

    public static final int REQUEST_CLAZZ_LIST = 34963;

    public Course course;
    private CToolbar toolbar;
    private List<String> entries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p04_course_manage);
        course = getIntent().getParcelableExtra("course");
        toolbar = findViewById(R.id.p04_toolbar);
        toolbar.setOnActionClickListener(new CourseMangeToolbarListener(this));
        TeacherCourseHeader header = findViewById(R.id.lv_course_manage);
        header.setTitle(course.name);
        entries = Arrays.asList(getResources().getStringArray(R.array.course_manage_entries));
        List<HeaderItem> items = new ArrayList<>();
        for (String entry : entries) {
            items.add(new HeaderItem(entry, 0));
        }
        header.setItems(items);
        header.setListener(new TeacherCourseHeaderListener(this));
    }

    public static CToolbar getToolbar(TeacherCourseMangeActivity activity) {
        return activity.toolbar;
    }

    public static void onHeaderItemClick(TeacherCourseMangeActivity activity, HeaderItem item) {
        Course course = activity.course;
        int position = activity.entries.indexOf(item.getTitle());
        if (position == 0) {
            CourseClazzListActivity.launch(activity, course.id, course.role, REQUEST_CLAZZ_LIST);
        } else if (position == 1) {
            CourseTeacherListActivity.launch(activity, course);
        } else if (position == 2) {
            activity.startActivity(new Intent(activity, EditCourseIntroduceActivity.class)
                    .putExtra("courseId", course.id).putExtra("introduce", course.infocontent));
        } else if (position == 3) {
            activity.startActivity(new Intent(activity, CourseCloneMiddleActivity.class).putExtra("courseId", course.id));
        }
    }
}
