/*
 * Tracks the loading state of a PPT request and keeps the fragment's progress view in step with
 * it. The PPT item given at construction goes with the result to the fragment's handler.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import reader.epub.ui.Resource2;

public class ClassPptObserver implements Observer<Resource2<CourseBaseResponse>> {
    
    private final ClassPPTFragment owner;
    
    /**
     * The PPT item is fixed when the observer is built, so each request needs its own observer.
     */
    private final ClassPPT ppt;

    public ClassPptObserver(ClassPPTFragment owner, ClassPPT ppt) {
        this.owner = owner;
        this.ppt = ppt;
    }
    
    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resourceStatus) {
        if (resourceStatus.isLoading()) {
            ClassPPTFragment.getProgressView(owner).setVisibility(View.VISIBLE);
        } else {
            if (resourceStatus.isSuccess()) {
                // The whole resource goes to the handler, not just its data, and the progress view
                // is hidden only after the handler returns.
                ClassPPTFragment.onPptResult(owner, resourceStatus, ppt);
                ClassPPTFragment.getProgressView(owner).setVisibility(View.GONE);
            } else if (resourceStatus.isError()) {
                // On error the progress view is only hidden; no message is shown.
                ClassPPTFragment.getProgressView(owner).setVisibility(View.GONE);
            }
        }
    }

}
