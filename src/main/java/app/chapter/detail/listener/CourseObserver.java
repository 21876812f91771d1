/*
 * Reacts to the course LiveData. A non-null course rebuilds the chapter views and bottom panel,
 * then navigates to card index 0. A null course, treated as a failed load, only shows a
 * connection-failure toast and leaves the views as they were.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class CourseObserver implements Observer<Course2> {

    public final ChapterDetailActivity activity;

    public CourseObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Course2 course) {
        if (course != null) {
            ChapterDetailActivity.initChapterViews(activity);
            ChapterDetailActivity.initBottomPanel(activity);
            ChapterDetailActivity.getViewModel(activity).navigateCard(0, activity);
        } else {
            ToastUtils.show(activity, "连接服务器失败，请稍后重试!");
        }
    }
}
