/*
 * Reacts to each state of an action's Resource2 stream for a ClassTaskFragment. The loading view
 * is shown while loading and hidden on success or error, and only a success passes its Result on
 * to the fragment.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ActionResultObserver implements Observer<Resource2<Result>> {

    public final ClassTaskFragment owner;

    public ActionResultObserver(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        if (result.isLoading()) {
            ClassTaskFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            ClassTaskFragment.getLoadingView(owner).setVisibility(View.GONE);
            // The payload goes to handleActionResult only after the loading view is hidden; an
            // error hides the view but shows no message.
            ClassTaskFragment.handleActionResult(owner, result.data);
        } else if (result.isError()) {
            ClassTaskFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
