/*
 * Load listener that drives the main course fragment's loading, empty and result views through the
 * phases of a resource load. On start it shows the spinner only when no resources are listed yet.
 * On completion it stores the result and data and marks the fragment loaded. On error it hides the
 * spinner, shows a tappable empty view when nothing is listed, and shows the message.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;

public class ResourceListListener implements CourseResourceManager.LoadListener {
    public final MainCourseFragment fragment;

    public ResourceListListener(MainCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<Resource> data, String errorMsg, Result result) {
        // The loading state is cleared before the finishing check, so it resets even when the
        // fragment is closing and its views are left untouched.
        MainCourseFragment.setLoadingState(fragment,false);
        if (fragment.isFinishing() || MainCourseFragment.getLoadingView(fragment) == null) {
            return;
        }
        MainCourseFragment.setResult(fragment, result);
        MainCourseFragment.getLoadingView(fragment).setVisibility(View.GONE);
        MainCourseFragment.setResources(fragment, data);
        MainCourseFragment.setLoaded(fragment, true);
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing() || MainCourseFragment.getLoadingView(fragment) == null) {
            return;
        }
        MainCourseFragment.setLoadingState(fragment,true);
        MainCourseFragment.getEmptyView(fragment).setVisibility(View.GONE);
        // When resources are already listed, the list stays visible during a reload and no spinner
        // covers it.
        if (MainCourseFragment.getResources(fragment).isEmpty()) {
            MainCourseFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorMsg) {
        MainCourseFragment.setLoadingState(fragment,false);
        if (fragment.isFinishing() || MainCourseFragment.getLoadingView(fragment) == null) {
            return;
        }
        MainCourseFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (MainCourseFragment.getResources(fragment).isEmpty()) {
            // 设置重新加载
            MainCourseFragment.getEmptyView(fragment).setOnClickListener(new RetryClickListener(this));
            MainCourseFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
        ToastUtils.show(fragment.getActivity(), errorMsg);
    }
}
