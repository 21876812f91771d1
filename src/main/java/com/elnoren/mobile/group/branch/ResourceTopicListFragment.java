package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.group.listener.GroupApplyHelper;
import app.group.listeners.CourseTopicClickListener;
import app.group.listeners.GroupApplyCallback;
import app.group.listeners.GroupTopicFragment;
import app.group.listeners.NoticeSettingsFragment;
import app.group.listeners.ResourceTopicClickListener;
import app.group.listeners.ShowPicCallback;
import app.group.listeners.TitleLayoutListener;
import app.resource.ui.MainCourseFragment;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

/**
 * The topics of a course's group (arguments as {@link GroupTopicFragment}'s, and "course"): the
 * course's name above the list opens the course; a visitor applies to a group that checks its
 * applicants (the screen closes a while after the application is sent) or joins another.
 */
public class ResourceTopicListFragment extends GroupTopicFragment {
    private Course course;
    private TextView titleView;
    private final ShowPicCallback showPicCallback = new ShowPicCallback(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        course = getArguments().getParcelable("course");
        titleView = view.findViewById(R.id.tvCourseTitle);
        if (course != null) {
            titleView.setText(getString(R.string.resource_topic_course, course.name));
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnClickListener(new CourseTopicClickListener(this, course.name, course));
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
        }
        TextView join = getJoinView(this);
        join.setMovementMethod(null);
        join.setText(R.string.resource_topic_apply);
        join.setOnClickListener(new ResourceTopicClickListener(this));
        NoticeSettingsFragment.getInstance().addShowPicListener(showPicCallback);
        return view;
    }

    @Override
    public void onDestroyView() {
        NoticeSettingsFragment.getInstance().removeShowPicListener(showPicCallback);
        super.onDestroyView();
    }

    public static Activity getAttachedActivity(ResourceTopicListFragment fragment) {
        return fragment.getActivity();
    }

    public static TextView getTitleView(ResourceTopicListFragment fragment) {
        return fragment.titleView;
    }

    public static Course getCourseData(ResourceTopicListFragment fragment) {
        return fragment.course;
    }

    /** The visitor's tap on "apply": an application for a group that checks, else joining. */
    public static void onViewClicked(ResourceTopicListFragment fragment) {
        Group group = getGroup(fragment);
        if (group.getIsCheck() == 1) {
            GroupApplyHelper.apply(fragment, group, new GroupApplyCallback(fragment));
        } else {
            joinGroup(fragment);
        }
    }

    /** Opens the course (the one the link was made for, else the list's). */
    public static void openCourse(ResourceTopicListFragment fragment, String name, Course courseData, Course course) {
        Course shown = course != null ? course : courseData;
        if (shown != null) {
            MainCourseFragment.openCoursePage(fragment.getActivity(), shown);
        }
    }

    public static void refreshTopicList(ResourceTopicListFragment fragment) {
        getAdapter(fragment).notifyDataSetChanged();
    }
}
