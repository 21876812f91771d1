/*
 * Shows the class manage fragment's progress bar while a student list request loads, and passes
 * the result on when it succeeds. Error only hides the bar.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.fanzhou.loader.Result;

public class ResultCountObserver implements Observer<Resource2<Result>> {
    public final ClassManageFragment owner;

    public ResultCountObserver(ClassManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            // The spinner appears only for the first page. With a search page of 0 it is visible;
            // with page 2 it stays hidden during loading, so paging does not cover the list.
            if (ClassManageFragment.getSearchPage(owner) < 1) {
                ClassManageFragment.getProgressBar(owner).setVisibility(View.VISIBLE);
            } else {
                ClassManageFragment.getProgressBar(owner).setVisibility(View.GONE);
            }
        } else if (resource.isSuccess()) {
            ClassManageFragment.getProgressBar(owner).setVisibility(View.GONE);
            // The bar is hidden before the loaded students are handed to the fragment.
            ClassManageFragment.onStudentListLoaded(owner, resource.data);
        } else if (resource.isError()) {
            ClassManageFragment.getProgressBar(owner).setVisibility(View.GONE);
        }
    }
}
