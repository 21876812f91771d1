/*
 * Handles the class list load for ClazzSortActivity. The loading view is hidden on every update, a
 * non-null list refreshes the adapter, and null shows a failure toast.
 */
package app.course.observer;

import app.base.util.ToastUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.ui.ClazzSortActivity;

import java.util.List;

public class ClazzSortObserver implements Observer<List<Clazz>> {

    public final ClazzSortActivity activity;

    public ClazzSortObserver(ClazzSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<Clazz> clazzes) {
        ClazzSortActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (clazzes != null) {
            // The list itself is not handed to the adapter here; only a refresh is requested.
            ClazzSortActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            ToastUtils.show(activity, "获取班级列表失败!");
        }

    }

}
