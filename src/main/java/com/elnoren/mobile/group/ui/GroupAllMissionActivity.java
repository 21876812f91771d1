/*
 * Shows every task of one class group under a single "全部任务" tab, with a back button that closes
 * the activity. On a fresh start the activity clicks the tab itself, so MissionTabClickListener
 * runs as if the user had tapped it. getMissionFragment builds the task fragment on its first
 * call, giving it the intent's "courseId" and "clazzId" as arguments, and returns that same
 * instance on later calls for the same activity.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import app.course.listener.CourseGroupFragment;
import app.group.listener.MissionTabClickListener;

import com.elnoren.mobile.R;

/**
 * All the tasks of a class group (extras "courseId", "clazzId"): the tab "全部任务" shows them
 * (CourseGroupFragment) below it. The tree names no opener.
 */
public class GroupAllMissionActivity extends AppCompatActivity {
    private Fragment missionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_mission);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvMissionTab).setOnClickListener(new MissionTabClickListener(this));
        // Skipped when the activity is recreated from saved state, so the automatic tab click
        // happens only on the first creation.
        if (savedInstanceState == null) {
            findViewById(R.id.tvMissionTab).performClick();
        }
    }

    public static Fragment getMissionFragment(GroupAllMissionActivity activity) {
        if (activity.missionFragment == null) {
            Bundle args = new Bundle();
            args.putString(CourseGroupFragment.ARG_COURSE_ID, activity.getIntent().getStringExtra("courseId"));
            args.putString(CourseGroupFragment.ARG_CLAZZ_ID, activity.getIntent().getStringExtra("clazzId"));
            activity.missionFragment = new CourseGroupFragment();
            activity.missionFragment.setArguments(args);
        }
        return activity.missionFragment;
    }
}
