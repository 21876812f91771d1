/*
 * Shows or hides the chapter selector's loading view as a course load changes state, and passes
 * the loaded course to the activity. On loading the view is shown; on success it is hidden before
 * the course is handed on; on error it is only hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

import reader.epub.ui.Resource2;

public class ChapterSelectorObserver implements Observer<Resource2<Course>> {

    private final CourseChapterSelectorActivity activity;
    
    public ChapterSelectorObserver(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChanged(@Nullable Resource2<Course> resourceStatus) {
        if (resourceStatus.isLoading()) {
            CourseChapterSelectorActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else {
            // Hiding the loading view comes first, so the view is already gone when onCourseLoaded
            // runs.
            if (resourceStatus.isSuccess()) {
                CourseChapterSelectorActivity.getLoadingView(activity).setVisibility(View.GONE);
                CourseChapterSelectorActivity.onCourseLoaded(activity, resourceStatus.data);
            } else if (resourceStatus.isError()) {
                // The error path shows no message, and any state that is neither loading, success
                // nor error leaves the view as it is.
                CourseChapterSelectorActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        }
    }
}
