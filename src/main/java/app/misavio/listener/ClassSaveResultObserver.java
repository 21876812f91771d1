package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.fanzhou.loader.Result;

/**
 * Reports a class save to ClassSaveFragment.
 */
public class ClassSaveResultObserver implements Observer<Resource2<Result>>{
    public final ClassSaveFragment owner;

    public ClassSaveResultObserver(ClassSaveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassSaveFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else {
            // The loading view is hidden for success and error alike. Only success reaches
            // handleSaveResult.
            ClassSaveFragment.getLoadingView(owner).setVisibility(View.GONE);
            if (resource.isSuccess()) {
                ClassSaveFragment.handleSaveResult(owner, resource.data);
            }
        }
    }
}
