/*
 * Mirrors the state of a Resource2<Result> request onto CourseAuthoritySettingActivity's loading
 * view. The view shows while the request runs and hides once it ends. On success the result
 * payload goes to the activity's handleResult. On error the view is only hidden, and this class
 * gives no other feedback.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.fanzhou.loader.Result;

public class AuthoritySettingObserver implements Observer<Resource2<Result>> {

    public final CourseAuthoritySettingActivity activity;

    public AuthoritySettingObserver(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The view is hidden first, so handleResult runs with the loading view already gone.
            CourseAuthoritySettingActivity.handleResult(activity, resource.data);
        } else if (resource.isError()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
