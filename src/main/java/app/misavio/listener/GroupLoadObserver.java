/*
 * Observes a load of class group data and moves the fragment's progress bar through loading,
 * success and error. On success the result is handed to the fragment; on error only the bar is
 * hidden.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.fanzhou.loader.Result;

public class GroupLoadObserver implements Observer<Resource2<Result>> {
    public final ClassManageFragment fragment;
    /**
     * Fixed for this observer's life, so a first load shows the progress bar whatever the search
     * page is.
     */
    public final boolean isFirstLoad;

    public GroupLoadObserver(ClassManageFragment fragment, boolean isFirstLoad) {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            // Example: search page 0 shows the bar; page 2 on a later load hides it, so paging on
            // does not cover the list.
            if (ClassManageFragment.getSearchPage(fragment) < 1 || isFirstLoad) {
                ClassManageFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
            } else {
                ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
            }
        } else if (resource.isSuccess()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
            // The bar is hidden before the data is handed over, so the fragment sees a finished
            // state.
            ClassManageFragment.onStudentListLoaded(fragment, resource.data);
        } else if (resource.isError()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
