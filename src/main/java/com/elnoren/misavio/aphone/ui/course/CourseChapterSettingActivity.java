/*
 * Lets a teacher switch whether a course's chapters are locked for students, and sends each change
 * to the server. The switch starts as the inverse of the chapterLock extra, and a listener reports
 * its changes. applySetting posts the courseId and a lock flag, and onSettingResult shows the
 * server's message and marks success in the activity result.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import java.util.HashMap;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.course.listener.ChapterSettingCallback;
import app.course.listener.ChapterSettingObserver;
import app.course.listener.SettingSwitchListener;
import app.course.listener.ToolbarBackListener;
import app.course.remote.CourseRepository2;

/**
 * A course's chapter setting: whether students see all chapters (on) or only the opened ones.
 * Extras: courseId, chapterLock (the setting as it stands).
 */
public class CourseChapterSettingActivity extends BaseProtectionActivity {
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_CHAPTER_LOCK = "chapterLock";

    private CToolbar toolbar;
    private View loadingView;
    private CompoundButton switchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_chapter_setting);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        loadingView = findViewById(R.id.pbWait);
        switchView = findViewById(R.id.sw_chapter_open);
        // A checked switch means unlocked. A missing extra reads as false, so the switch then
        // starts checked with the chapters open.
        switchView.setChecked(!getIntent().getBooleanExtra(EXTRA_CHAPTER_LOCK, false));
        switchView.setOnCheckedChangeListener(new SettingSwitchListener(this));
    }

    /**
     * Passes the lock choice straight on to applySetting.
     */
    public static void onSettingChanged(CourseChapterSettingActivity activity, boolean lock) {
        applySetting(activity, lock);
    }

    /** Sends the setting; lock true keeps the chapters not opened from the students. */
    public static void applySetting(CourseChapterSettingActivity activity, boolean lock) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", activity.getIntent().getStringExtra(EXTRA_COURSE_ID));
        // The server takes the flag as a number: 1 locks, 0 opens.
        params.put("lock", lock ? 1 : 0);
        CourseRepository2.getInstance().postQuery(ApiUrls.getChapterSettingUrl(), params, activity,
                new ChapterSettingCallback(activity, lock)).observe(activity, new ChapterSettingObserver(activity));
    }

    public static void onSettingResult(CourseChapterSettingActivity activity, Result result) {
        // The server's message is shown for every answer, whether it succeeded or not.
        ToastUtils.show(activity, result.getMessage());
        // Only status 1 sets RESULT_OK. Any other answer leaves the result as it was:
        // RESULT_CANCELED, unless an earlier change in this screen succeeded.
        if (result.getStatus() == 1) {
            activity.setResult(RESULT_OK);
        }
    }

    public static View getLoadingView(CourseChapterSettingActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CourseChapterSettingActivity activity) {
        return activity.toolbar;
    }
}
