/*
 * Observes a live wrapper around a result and passes the data to the main course fragment only
 * after loading has finished successfully. Loading updates and error states are not passed to the
 * fragment.
 */
package app.resource.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class LiveResultObserver implements Observer<Resource2<Result>> {
    public final MainCourseFragment fragment;

    public LiveResultObserver(MainCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (!resource.isLoading()) {
            if (resource.isSuccess()) {
                MainCourseFragment.showResult(fragment, resource.data);
            } else {
                resource.isError();
            }
        }
    }
}
