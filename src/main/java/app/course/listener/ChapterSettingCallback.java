/*
 * Deferred action that, when triggered, applies a chapter setting through
 * CourseChapterSettingActivity.applySetting, using the activity and lock flag held since
 * construction.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;

public class ChapterSettingCallback implements ActionCallback {
    public final CourseChapterSettingActivity activity;
    public final boolean lock;

    /**
     * Both values are final, so one callback always applies the same setting to the same activity.
     */
    public ChapterSettingCallback(CourseChapterSettingActivity activity, boolean lock) {
        this.activity = activity;
        this.lock = lock;
    }

    @Override
    public void onAction() {
        // The lock flag captured at construction is passed through unchanged.
        CourseChapterSettingActivity.applySetting(activity, lock);
    }
}
