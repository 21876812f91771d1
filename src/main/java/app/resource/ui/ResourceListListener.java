package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;

/**
 * Drives the loading, empty and error views of MainCourseFragment during a course load.
 */
public class ResourceListListener implements CourseResourceManager.LoadListener {
    public final MainCourseFragment activity;

    public ResourceListListener(MainCourseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Resource> data, String errorMsg, Result result) {
        // The loading flag is cleared before the finishing check, so it is reset even when the
        // views are gone.
        MainCourseFragment.setLoadingState(activity,false);
        // A finishing screen or a missing loading view means there are no views to update.
        if (activity.isFinishing() || MainCourseFragment.getLoadingView(activity) == null) {
            return;
        }
        MainCourseFragment.setResult(activity, result);
        MainCourseFragment.getLoadingView(activity).setVisibility(View.GONE);
        MainCourseFragment.setResources(activity, data);
        MainCourseFragment.setLoaded(activity, true);
    }

    @Override
    public void onStart() {
        if (activity.isFinishing() || MainCourseFragment.getLoadingView(activity) == null) {
            return;
        }
        // The loading flag is set only when the views exist.
        MainCourseFragment.setLoadingState(activity,true);
        MainCourseFragment.getEmptyView(activity).setVisibility(View.GONE);
        // The loading view appears only when nothing is shown yet, so a refresh leaves the current
        // list visible.
        if (MainCourseFragment.getResources(activity).isEmpty()) {
            MainCourseFragment.getLoadingView(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorMsg) {
        MainCourseFragment.setLoadingState(activity,false);
        if (activity.isFinishing() || MainCourseFragment.getLoadingView(activity) == null) {
            return;
        }
        MainCourseFragment.getLoadingView(activity).setVisibility(View.GONE);
        // Retry is offered only when there is no data to show. With data, the old list stays and
        // only the toast reports the error.
        if (MainCourseFragment.getResources(activity).isEmpty()) {
            // 设置重新加载
            MainCourseFragment.getEmptyView(activity).setOnClickListener(new RetryClickListener(this));
            MainCourseFragment.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
        ToastUtils.show(activity.getActivity(), errorMsg);
    }
}
