/*
 * Drives the student course screen from a loading resource: the loading view shows while loading,
 * a true result shows the course content, and any other result hides the loading view and shows
 * the failure state.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;

import reader.epub.ui.Resource2;

/**
 * 基本页面初始化完成回调
 */

public class LoadingBooleanObserver implements Observer<Resource2<Boolean>> {
    public final StudentCourseActivity activity;

    public LoadingBooleanObserver(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> resource) {
        if (resource.isLoading()) {
            StudentCourseActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (Boolean.TRUE == resource.data) {
            StudentCourseActivity.showCourseContent(activity);
        } else {
            StudentCourseActivity.getLoadingView(activity).setVisibility(View.GONE);
            StudentCourseActivity.showLoadFailed(activity);
        }
    }
}
