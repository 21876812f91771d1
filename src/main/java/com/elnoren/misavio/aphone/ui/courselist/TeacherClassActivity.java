/*
 * Lists the signed-in teacher's courses, each with its classes, in an expandable list. The list is
 * fetched on a background thread, then handed to the adapter on the UI thread with every group
 * expanded. The static accessors let the click listener and the course load thread reach the
 * adapter, callback, handler and loading view from outside. launchClass starts loading one class's
 * course, and the loading flag kept by setLoading turns away further launches until it is cleared.
 */
package com.elnoren.misavio.aphone.ui.courselist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.LoadingView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

import a.f.n.base.BaseProtectionActivity;
import app.core.course.api.data.FolderApi;
import app.course.helper.data.CourseHolder;
import app.course.list.TeacherClassChildClickListener;
import app.course.list.TeacherCourseLoadThread;
import app.course.list.TeacherFragment;
import app.course.list.TeacherResponseCallback;

/**
 * The teacher's classes as a screen of their own: the courses he teaches with their classes. A
 * class's course is fetched anew, then its chapters open. The tree names no opener of this screen.
 */
public class TeacherClassActivity extends BaseProtectionActivity {
    /**
     * Created with the activity on the main thread, so anything posted to it runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private final FolderApi.ResultCallback callback = new TeacherResponseCallback(this);
    private TeacherFragment.CourseClazzAdapter adapter;
    private LoadingView loadingView;
    /**
     * True while a class's course is loading; launchClass returns early while it is set.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_teacher_class);
        loadingView = findViewById(R.id.pb_http_load);
        adapter = new TeacherFragment.CourseClazzAdapter(this);
        ExpandableListView list = findViewById(R.id.elv_course);
        list.setAdapter(adapter);
        list.setOnChildClickListener(new TeacherClassChildClickListener(this));
        // The account id is read on the UI thread before the worker starts, and the lambda
        // captures it.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        new Thread(() -> {
            // A network call, kept off the main thread; it may return null.
            ArrayList<Course> courses = FolderApi.getCourseList(this, puid, callback);
            runOnUiThread(() -> {
                // A null result becomes an empty list, so the no-data tip shows and getGroupCount
                // returns 0 instead of failing.
                adapter.courses = courses == null ? new ArrayList<>() : courses;
                adapter.notifyDataSetChanged();
                findViewById(R.id.tvNoDataTip).setVisibility(adapter.courses.isEmpty() ? View.VISIBLE : View.GONE);
                // Groups are expanded only after notifyDataSetChanged, when the list already holds
                // them.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    list.expandGroup(i);
                }
            });
        }).start();
    }

    public static TeacherFragment.CourseClazzAdapter getAdapter(TeacherClassActivity activity) {
        return activity.adapter;
    }

    public static FolderApi.ResultCallback getCallback(TeacherClassActivity activity) {
        return activity.callback;
    }

    public static Handler getHandler(TeacherClassActivity activity) {
        return activity.handler;
    }

    public static View getLoadingView(TeacherClassActivity activity) {
        return activity.loadingView;
    }

    /**
     * Changes the flag and the spinner together so they stay in step. The code that finishes the
     * load must call this with false, or every later launch is ignored.
     */
    public static void setLoading(TeacherClassActivity activity, boolean loading) {
        activity.loading = loading;
        activity.loadingView.setLoading(loading);
    }

    /**
     * While a class's course loads, other taps wait; the chapter screen reads the class from
     * CourseHolder, and its course once the load has put it there.
     */
    public static void launchClass(TeacherClassActivity activity, Clazz clazz, Intent intent) {
        // A second tap while a course is loading is dropped instead of starting a second load.
        if (activity.loading) {
            return;
        }
        CourseHolder.clazz = clazz;
        // Clears the previous class's course so the chapter screen cannot read a stale one before
        // this load stores the new course.
        CourseHolder.course = null;
        activity.loadingView.setVisibility(View.VISIBLE);
        setLoading(activity, true);
        new TeacherCourseLoadThread(activity, clazz, intent).start();
    }
}
