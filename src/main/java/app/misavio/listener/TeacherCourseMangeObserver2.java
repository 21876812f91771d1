/*
 * Mirrors the states of a request for a Result on TeacherCourseMangeActivity. While the request
 * loads, the loading view is shown; success and error both hide it. Only success passes the data
 * to onResultLoaded, while error gives no further callback.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

public class TeacherCourseMangeObserver2 implements Observer<Resource2<Result>> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseMangeObserver2(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The loading view is hidden before the result is handled.
            TeacherCourseMangeActivity.onResultLoaded(activity, resource.data);
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
