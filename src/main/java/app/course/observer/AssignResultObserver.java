/*
 * Reacts to the assignment request for ClazzAssignSelectActivity. While the request is loading it
 * shows the activity's loading view. Afterwards it hides the view and either closes the activity
 * with RESULT_OK on status 1, or shows a failure toast and leaves the activity open.
 */
package app.course.observer;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;
import com.fanzhou.loader.Result;

public class AssignResultObserver implements Observer<Resource2<Result>> {

    public final ClazzAssignSelectActivity activity;

    public AssignResultObserver(ClazzAssignSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> response) {
        // Each emitted value must be non-null, because isLoading is called on it directly.
        if (response.isLoading()) {
            ClazzAssignSelectActivity.getLoadingView(activity)
                    .setVisibility(View.VISIBLE);
        } else {
            ClazzAssignSelectActivity.getLoadingView(activity)
                    .setVisibility(View.GONE);
            // Missing data or any status other than 1 counts as failure, and that includes an
            // error response.
            if (response.data != null && response.data.getStatus() == 1) {
                ToastUtils.show(activity, "分配成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.show(activity, "分配失败");
            }
        }
    }
}
