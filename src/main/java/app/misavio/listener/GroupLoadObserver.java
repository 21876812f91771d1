package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.fanzhou.loader.Result;

public class GroupLoadObserver implements Observer<Resource2<Result>> {
    public final ClassStudentListFragment fragment;
    /**
     * Fixed at construction; when true, loading shows progress whatever the search page.
     */
    public final boolean isFirstLoad;

    public GroupLoadObserver(ClassStudentListFragment fragment, boolean isFirstLoad) {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            // Progress shows while loading if the search page is below 1 or this is the first
            // load. Otherwise loading runs with the bar hidden.
            if (ClassStudentListFragment.getSearchPage(fragment) < 1 || isFirstLoad) {
                ClassStudentListFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
            } else {
                ClassStudentListFragment.getProgressBar(fragment).setVisibility(View.GONE);
            }
        } else if (resource.isSuccess()) {
            ClassStudentListFragment.getProgressBar(fragment).setVisibility(View.GONE);
            ClassStudentListFragment.onStudentListLoaded(fragment, resource.data);
        } else if (resource.isError()) {
            // On error the bar hides and the student list is left unchanged.
            ClassStudentListFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
