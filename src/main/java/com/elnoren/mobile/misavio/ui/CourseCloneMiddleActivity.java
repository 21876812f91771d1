/*
 * Posts the intent's course id to the course host's cloneCourse endpoint as soon as the screen is
 * created, and turns the response body into a Result with CourseResultClient. The outcome goes to
 * a CourseCloneObserver built with this activity. handleCloneResult turns a Result into a toast
 * and finishes the screen. It sets RESULT_OK with the new id only when the status is 1.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.misavio.listener.CourseCloneObserver;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Clones a course ("courseId") behind a loading cover and closes; the new course's id goes back
 * to the opener as "courseId" with RESULT_OK.
 */
public class CourseCloneMiddleActivity extends BaseProtectionActivity {
    /**
     * The cover inflated from course_loading; it is private, so code holding only the activity
     * reaches it through getLoadingView.
     */
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_loading);
        loadingView = findViewById(R.id.course_loading);
        Map<String, Object> params = new HashMap<>();
        // A missing extra puts null into the map, which is sent as it is.
        params.put("courseId", getIntent().getStringExtra("courseId"));
        ApiClient.getInstance()
                .parser(new ResponseParser<Result>() {
                    @Override
                    public Result parse(ResponseBody body) throws IOException {
                        // The whole body is read into a string and handed to CourseResultClient;
                        // an IOException from reading leaves parse.
                        return new CourseResultClient().parseResult(body.string());
                    }
                })
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(ClassApiService.class)
                .post(ApiConfig.COURSE_API_HOST + "teachingClassManage/cloneCourse", params)
                .observe(this, new CourseCloneObserver(this));
    }

    /**
     * Returns the cover found in onCreate; it is null before onCreate has run.
     */
    public static View getLoadingView(CourseCloneMiddleActivity activity) {
        return activity.loadingView;
    }

    /** A failed clone shows why; either way the screen closes. */
    public static void handleCloneResult(CourseCloneMiddleActivity activity, Result result) {
        // Status 1 is the only success; a null result or any other status takes the else branch.
        // Example: status 0 with message "x" toasts "x", and status 0 with an empty message toasts
        // course_clone_failed.
        if (result != null && result.getStatus() == 1) {
            ToastUtils.show(activity, result.getMessage());
            // The new id is read from the data as a String and returned under the same key
            // "courseId" the opener passed in.
            activity.setResult(RESULT_OK, new Intent().putExtra("courseId", (String) result.getData()));
        } else {
            String message = result == null ? null : result.getMessage();
            ToastUtils.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.course_clone_failed) : message);
        }
        // Both branches finish, so a failure returns to the opener with no result set, which
        // Android reports as RESULT_CANCELED.
        activity.finish();
    }
}
