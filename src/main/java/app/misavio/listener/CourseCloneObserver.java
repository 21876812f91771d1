/*
 * Observer for a course clone request that shows an opaque loading view while the request runs.
 * Once loading stops, it hands the resource's data to the activity.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseCloneMiddleActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class CourseCloneObserver implements Observer<Resource2<Result>> {
    public final CourseCloneMiddleActivity activity;

    public CourseCloneObserver(CourseCloneMiddleActivity courseCloneMiddleActivity) {
        this.activity = courseCloneMiddleActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CourseCloneMiddleActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            // 0xffffffff is fully opaque white in ARGB, so the loading view hides the content
            // beneath it.
            CourseCloneMiddleActivity.getLoadingView(activity).setBackgroundColor(0xffffffff);
        } else {
            // Every state that is not loading reaches here, errors included, so handleCloneResult
            // gets whatever data the resource holds.
            CourseCloneMiddleActivity.getLoadingView(activity).setVisibility(View.GONE);
            CourseCloneMiddleActivity.handleCloneResult(activity, resource.data);
        }
    }
}
