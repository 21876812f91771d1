/*
 * Ties ClassPPTFragment's progress view to a course response: it is shown while loading and hidden
 * on success or error. A successful response is handed, with the ClassPPT stored at construction,
 * to showPptResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class CoursePptObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final ClassPPTFragment fragment;
    public final ClassPPT ppt;

    public CoursePptObserver(ClassPPTFragment fragment, ClassPPT ppt) {
        this.fragment = fragment;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPPTFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The whole resource is passed rather than only its data, and the progress view is
            // hidden only after the result has been shown.
            ClassPPTFragment.showPptResult(fragment, resource, ppt);
            ClassPPTFragment.getProgressView(fragment).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPPTFragment.getProgressView(fragment).setVisibility(View.GONE);
        }
    }
}
