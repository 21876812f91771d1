/*
 * Updates the course weight screen from a request's state. The loading view is shown while loading
 * and hidden on success or error. A successful response whose result is 1 hands its weight data to
 * the activity to show.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseWeight;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import reader.epub.ui.Resource2;

public class CourseWeightObserver implements Observer<Resource2<CourseWeightResponse>> {

    public final CourseWeightActivity activity;

    public CourseWeightObserver(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseWeightResponse> resource) {
        if (resource.isLoading()) {
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // A null response, or any result other than 1, is ignored silently, and the loading
            // view still hides below.
            if (resource.data != null && resource.data.getResult() == 1) {
                CourseWeight weight = resource.data.getData();
                CourseWeightActivity.showWeight(activity, weight);
            }
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
