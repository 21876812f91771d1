/*
 * Shows a teacher's course home: the course from the launching intent goes to ClassHomeFragment,
 * which fills a frame built in code as the whole content view.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.elnoren.misavio.common.model.Course;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.mobile.course.listener.ClassHomeFragment;

/**
 * The teacher's course home (extra "course"): it holds ClassHomeFragment.
 */
public class TeacherCourseActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // Adds the fragment only on a first creation, because after a recreation the fragment
        // manager restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Course course = getIntent().getParcelableExtra("course");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.primary, ClassHomeFragment.newInstance(course)).commit();
        }
    }
}
