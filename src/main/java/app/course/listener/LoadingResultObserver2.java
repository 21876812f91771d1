/*
 * LiveData observer that drives a MissionController from Resource2<Result> updates. The progress
 * view is shown while loading and hidden in every other state. A successful result goes to
 * handleResult.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.fanzhou.loader.Result;

public class LoadingResultObserver2 implements Observer<Resource2<Result>> {

    public LoadingResultObserver2(MissionController dataController) {
        this.owner = dataController;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            MissionController.getProgressView(owner).setVisibility(View.VISIBLE);
        } else {
            MissionController.getProgressView(owner).setVisibility(View.GONE);
            // A finished but unsuccessful resource only hides the progress view.
            if (resource.isSuccess()) {
                MissionController.handleResult(owner, resource.data);
            }
        }
    }

    public final MissionController owner;
}
