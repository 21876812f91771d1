package app.course.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;

/**
 * Defers applying the chapter setting until the action fires.
 */
public class ChapterSettingCallback implements ActionCallback {
    public final CourseChapterSettingActivity activity;
    public final boolean flag;

    public ChapterSettingCallback(CourseChapterSettingActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onAction() {
        // The flag captured at construction is passed through unchanged.
        CourseChapterSettingActivity.applySetting(activity, flag);
    }
}
