/*
 * Reflects a save request in CourseChapterFragment: while it runs, the toolbar's right action is
 * disabled and the loading view shown; success or error hide the loading view and enable the
 * action again, and only success passes the result to handleSaveResult.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

/**
 * 提交后响应
 */

public class RightActionObserver implements Observer<Resource2<Result>> {

    public final CourseChapterFragment owner;

    public RightActionObserver(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            // Keeping the right action disabled stops it from being pressed again until the
            // request ends.
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(false);
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.GONE);
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(true);
            CourseChapterFragment.handleSaveResult(owner, resource.data);
        } else if (resource.isError()) {
            CourseChapterFragment.getLoadingView(owner).setVisibility(View.GONE);
            CourseChapterFragment.getToolbar(owner).getRightAction().setEnabled(true);
        }
    }
}
