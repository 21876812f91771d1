package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.course.helper.data.CourseHolder;
import app.course.listener.CourseKnowledgeFragment;

/**
 * The chapters of the class in CourseHolder, as its teacher opens them.
 */
public class CourseKnowledgeActivity extends BaseProtectionActivity {
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_knowledge);
        // An opener that fetched the class's course anew leaves it on the class.
        if (CourseHolder.course == null) {
            CourseHolder.course = CourseHolder.clazz.course;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(CourseHolder.course.name + " " + CourseHolder.clazz.name);
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.tvNoDataTip);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new CourseKnowledgeFragment()).commit();
        }
    }

    /** A course without chapters shows the empty tip. */
    public void refreshChapterList() {
        boolean empty = CourseHolder.course.chapterList == null || CourseHolder.course.chapterList.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
