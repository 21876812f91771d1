/*
 * MissionController observer that shows the progress view while loading and hides it in any other
 * state. A successful Result goes to handleResultWithFlag together with the forceShow value fixed
 * at construction.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.fanzhou.loader.Result;

public class ResultWithFlagObserver implements Observer<Resource2<Result>> {

    /**
     * forceShow is passed unchanged with every successful result this observer sees.
     */
    public final boolean forceShow;

    public ResultWithFlagObserver(MissionController dataController, boolean forceShow) {
        this.owner = dataController;
        this.forceShow = forceShow;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            MissionController.getProgressView(owner).setVisibility(View.VISIBLE);
        } else {
            MissionController.getProgressView(owner).setVisibility(View.GONE);
            if (resource.isSuccess()) {
                MissionController.handleResultWithFlag(owner, resource.data, forceShow);
            }
        }
    }

    public final MissionController owner;
}
