/*
 * Mirrors the states of one group request on ClassGroupListActivity. While the request loads, the
 * loading view is shown; success and error both hide it. Only success goes further, passing the
 * response data and the group captured at construction to onGroupResponse. Each request therefore
 * needs its own observer bound to the group it concerns.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

public class ClassGroupListObserver2 implements Observer<Resource2<CourseBaseResponse>> {

    public final ClassGroupListActivity activity;
    public final ClassManageGroup group;

    public ClassGroupListObserver2(ClassGroupListActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The loading view is hidden before the response is handled, so anything
            // onGroupResponse shows is not covered by it.
            ClassGroupListActivity.onGroupResponse(activity, resource.data, group);
        } else if (resource.isError()) {
            ClassGroupListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
