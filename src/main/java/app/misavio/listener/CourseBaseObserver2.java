/*
 * Observer for a course base request that drives the fragment's loading view. When the server
 * reports success, it posts a CourseUpdateEvent built from the fragment's event data on the
 * default EventBus.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import org.greenrobot.eventbus.EventBus;

import app.main.mobile.course.event.CourseUpdateEvent;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class CourseBaseObserver2 implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassPPTFragment fragment;

    public CourseBaseObserver2(ClassPPTFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource2) {
        if (resource2.isLoading()) {
            ClassPPTFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource2.isSuccess()) {
            // Result code 1 means success. Other codes with data toast its error message, and null
            // data is silent.
            if (resource2.data != null && resource2.data.getResult() == 1) {
                EventBus.getDefault().post(new CourseUpdateEvent(ClassPPTFragment.getEventData(fragment)));
            } else {
                if (resource2.data != null)
                    ToastUtils.show(fragment.getContext(), resource2.data.getErrorMsg());
            }
            // The loading view is hidden on every success state, whether or not the event was
            // posted.
            ClassPPTFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (resource2.isError()) {
            ClassPPTFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
