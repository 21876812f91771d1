/*
 * Mirrors the states of one group request on TeacherClassGroupManagerActivity, showing its loading
 * view while the request is in flight and hiding it once the request ends. On success, the
 * response data and the group bound at construction go to onGroupResponse. On error, only the
 * loading view is hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class TeacherClassGroupObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final TeacherClassGroupManagerActivity activity;
    public final ClassManageGroup group;

    public TeacherClassGroupObserver(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        // A null resource would fail here, because the state is read without a check.
        if (resource.isLoading()) {
            TeacherClassGroupManagerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherClassGroupManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The group comes from construction time, not from the response, so the observer must
            // be made for the group the request concerns.
            TeacherClassGroupManagerActivity.onGroupResponse(activity, resource.data, group);
        } else if (resource.isError()) {
            TeacherClassGroupManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
