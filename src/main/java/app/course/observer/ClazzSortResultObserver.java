/*
 * Handles the save-order request for ClazzSortActivity. While the request is loading it shows the
 * loading view, then hides it and checks the outcome in two layers. A successful response with
 * result 1 sets RESULT_OK, starts a course sync and finishes the activity. A successful response
 * with any other result shows the server's message, and an error response shows the text
 * ErrorMessages maps from the error.
 */
package app.course.observer;

import app.base.util.ToastUtils;
import a.f.n.base.ProtectionManager;
import app.core.common.error.ErrorMessages;
import reader.epub.ui.Resource2;
import app.resource.ui.CourseResourceManager;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.course.ui.ClazzSortActivity;

public class ClazzSortResultObserver implements Observer<Resource2<DataModel>> {

    public final ClazzSortActivity activity;

    public ClazzSortResultObserver(ClazzSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<DataModel> response) {
        if (response.isLoading()) {
            ClazzSortActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else {
            ClazzSortActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (response.isSuccess()) {
                // isSuccess only means the call completed; result 1 is what marks the new order as
                // accepted.
                if (response.data.getResult() == 1) {
                    activity.setResult(Activity.RESULT_OK);
                    CourseResourceManager
                            .getInstance()
                            .syncMyCourses(ProtectionManager.getInstance().getApplication(), activity);
                    activity.finish();
                } else {
                    ToastUtils.show(activity, response.data.getMsg());
                }
            } else if (response.isError()) {
                ToastUtils.show(activity, ErrorMessages.getMessage(response.error));
            }
        }
    }

}
