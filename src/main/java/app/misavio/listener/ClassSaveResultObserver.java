/*
 * Observes the save-class request state and mirrors it on CreateClassActivity: it shows the
 * loading view while loading and hides it otherwise. Only on success does it pass the result data
 * to handleCreateResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.fanzhou.loader.Result;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;

/**
 * Reports a class save to CreateClassActivity.
 */
public class ClassSaveResultObserver implements Observer<Resource2<Result>>{
    public final CreateClassActivity owner;

    public ClassSaveResultObserver(CreateClassActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CreateClassActivity.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else {
            // Any non-loading state hides the view, so an error ends the spinner without calling
            // handleCreateResult.
            CreateClassActivity.getLoadingView(owner).setVisibility(View.GONE);
            if (resource.isSuccess()) {
                CreateClassActivity.handleCreateResult(owner, resource.data);
            }
        }
    }
}
