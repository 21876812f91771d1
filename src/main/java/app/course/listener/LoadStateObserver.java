/*
 * Mirrors a request's state in CourseChapterFragment: while loading it disables the toolbar's
 * right action and shows the spinner. On success or error it hides the spinner and re-enables the
 * action, and only on success does it pass the result data to handleSaveResult.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class LoadStateObserver implements Observer<Resource2<Result>> {

    public final CourseChapterFragment owner;

    public LoadStateObserver(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> r) {
        if (r.isLoading()) {
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(false);
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (r.isSuccess()) {
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.GONE);
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(true);
            // Controls are restored before handleSaveResult runs, so the action is already enabled
            // when the result is handled.
            CourseChapterFragment.handleSaveResult(owner, r.data);
        } else if (r.isError()) {
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.GONE);
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(true);
        }
    }
}
