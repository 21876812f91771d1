/*
 * Reflects the save state of a course introduction on the edit screen: while loading it disables
 * the right button and shows the loading view, and on success or error it restores both, with only
 * success passing the Result to onSaveResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class CourseIntroduceResultObserver implements Observer<Resource2<Result>> {

    public final EditCourseIntroduceActivity activity;

    public CourseIntroduceResultObserver(EditCourseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // The three states are checked in order; a resource matching none of them leaves the
        // screen unchanged.
        if (resource.isLoading()) {
            EditCourseIntroduceActivity.getRightButton(activity).setEnabled(false);
            EditCourseIntroduceActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            EditCourseIntroduceActivity.getLoadingView(activity).setVisibility(View.GONE);
            EditCourseIntroduceActivity.getRightButton(activity).setEnabled(true);
            // The button is re-enabled before the result is handled, so onSaveResult sees the
            // screen ready for another save.
            EditCourseIntroduceActivity.onSaveResult(activity, resource.data);
        } else if (resource.isError()) {
            EditCourseIntroduceActivity.getRightButton(activity).setEnabled(true);
            EditCourseIntroduceActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
