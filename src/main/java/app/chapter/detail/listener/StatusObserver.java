/*
 * Turns each status change into a course load. "look", "noClazz" and "error" load courses with
 * storeCourse false; any other value, including null, loads with true.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class StatusObserver implements Observer<String> {

    public final ChapterDetailActivity activity;

    public StatusObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable String status) {
        boolean storeCourse = true;
        if ("look".equals(status) || "noClazz".equals(status) || "error".equals(status)) {
            storeCourse = false;
        }
        // Courses are loaded on every change; the status only picks the flag.
        ChapterDetailActivity.getViewModel(activity).loadCourses(storeCourse, activity);
    }
}
