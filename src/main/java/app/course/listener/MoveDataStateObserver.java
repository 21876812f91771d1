/*
 * Mirrors the move request's state in the activity: the progress bar shows while loading and hides
 * on success or error, and only success passes the result data on to be shown.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.fanzhou.loader.Result;

public class MoveDataStateObserver implements Observer<Resource2<Result>> {
    public final MoveCourseDataActivity activity;

    public MoveDataStateObserver(MoveCourseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // The checks run in order, so a resource that is none of loading, success or error changes
        // nothing.
        if (resource.isLoading()) {
            MoveCourseDataActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            MoveCourseDataActivity.getProgressBar(activity).setVisibility(View.GONE);
            MoveCourseDataActivity.showResult(activity, resource.data);
        } else if (resource.isError()) {
            MoveCourseDataActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
