/*
 * Shows the fragment's loading view while a request runs and hides it on success or error; on
 * success the result goes to handleResult with the title given at construction.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

/**
 * 加载结果观察
 */

public class LoadingResultObserver implements Observer<Resource2<Result>> {
    public final KnowledgeFragment fragment;
    public final String title;

    public LoadingResultObserver(KnowledgeFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            KnowledgeFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            KnowledgeFragment.getLoadingView(fragment).setVisibility(View.GONE);
            fragment.handleResult(resource.data, title);
        } else if (resource.isError()) {
            KnowledgeFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
