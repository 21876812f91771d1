/*
 * Follows a group update request for TeacherClassManagerActivity. The progress bar shows while the
 * request is loading and hides on success or error. On success, the response data and the group
 * fixed at construction go to handleUpdateResult; on error the bar is only hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import reader.epub.ui.Resource2;

public class GroupUpdateObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final TeacherClassManagerActivity activity;
    public final ClassManageGroup group;

    public GroupUpdateObserver(TeacherClassManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
        if (response.isLoading()) {
            TeacherClassManagerActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            TeacherClassManagerActivity.getProgressBar(activity).setVisibility(View.GONE);
            // The group is the one given to the constructor, so one observer instance serves the
            // update of one group.
            TeacherClassManagerActivity.handleUpdateResult(activity, response.data, group);
        } else if (response.isError()) {
            TeacherClassManagerActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }

}
