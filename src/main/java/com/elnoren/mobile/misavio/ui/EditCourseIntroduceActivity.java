/*
 * Shows the course introduction in an editor and posts the text to updateCourseIntroduce as
 * "courseId" and "infocontent". The left and right buttons share one
 * EditCourseIntroduceClickListener. Saving goes through ApiClient with an auth interceptor and
 * retry callback, EditCourseIntroduceParser and CourseIntroduceResultObserver, each of which holds
 * the activity. handleSaveResult writes the parsed status and message onto the Result, and
 * onSaveResult reads them: status 1 returns the edited text with RESULT_OK, and anything else
 * shows the message or a default failure text.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import java.util.HashMap;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.misavio.listener.CourseIntroduceResultObserver;
import app.misavio.listener.EditCourseIntroduceCallback;
import app.misavio.listener.EditCourseIntroduceClickListener;
import app.misavio.listener.EditCourseIntroduceParser;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * Edits the introduction of a course ("courseId"; the current text in "introduce"). A saved text
 * goes back to the opener as "introduce" with RESULT_OK.
 */
public class EditCourseIntroduceActivity extends BaseProtectionActivity {
    private String courseId;
    private EditText introduceEdit;
    private View rightButton;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);
        courseId = getIntent().getStringExtra("courseId");
        introduceEdit = findViewById(R.id.course_introduce);
        // When the extra is absent, the editor starts empty.
        introduceEdit.setText(getIntent().getStringExtra("introduce"));
        loadingView = findViewById(R.id.course_loading);
        rightButton = findViewById(R.id.btnRight);
        EditCourseIntroduceClickListener listener = new EditCourseIntroduceClickListener(this);
        rightButton.setOnClickListener(listener);
        findViewById(R.id.btnLeft).setOnClickListener(listener);
    }

    public static View getLoadingView(EditCourseIntroduceActivity activity) {
        return activity.loadingView;
    }

    public static View getRightButton(EditCourseIntroduceActivity activity) {
        return activity.rightButton;
    }

    public static void saveIntroduce(EditCourseIntroduceActivity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", activity.courseId);
        // The text is sent as typed, without trimming, and no check here stops an empty text.
        params.put("infocontent", activity.introduceEdit.getText().toString());
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new EditCourseIntroduceCallback(activity))})
                .parser(new EditCourseIntroduceParser(activity))
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(ClassApiService.class)
                .post(ApiConfig.COURSE_API_HOST + "teachingClassManage/updateCourseIntroduce", params)
                .observe(activity, new CourseIntroduceResultObserver(activity));
    }

    /** Reads the reply's "result" and message into the result; runs on the network thread. */
    public static void handleSaveResult(EditCourseIntroduceActivity activity, Result result) {
        Result parsed = new CourseResultClient().parseResult(result.getRawData());
        // The Result that was passed in is changed in place rather than replaced, so any holder of
        // it sees the parsed status and message.
        result.setStatus(parsed.getStatus());
        result.setMessage(parsed.getMessage());
    }

    public static void onSaveResult(EditCourseIntroduceActivity activity, Result result) {
        if (result != null && result.getStatus() == 1) {
            // The text returned is read from the editor again when the reply arrives.
            activity.setResult(RESULT_OK, new Intent().putExtra("introduce", activity.introduceEdit.getText().toString()));
            activity.finish();
        } else {
            String message = result == null ? null : result.getMessage();
            // A null or empty message falls back to the course_save_failed text.
            ToastUtils.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.course_save_failed) : message);
        }
    }
}
