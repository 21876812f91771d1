/*
 * Observes a group score request for one student: while loading it shows a toast chosen by
 * position, on success it hides the loading view and passes the response, student and group name
 * to onScoreResult, and on error it only hides the loading view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class GroupScoreObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final TeacherClassGroupManagerActivity activity;
    public final int position;
    public final ClassManageStudent student;
    public final String groupName;

    public GroupScoreObserver(TeacherClassGroupManagerActivity activity, int position, ClassManageStudent student, String groupName) {
        this.activity = activity;
        this.position = position;
        this.student = student;
        this.groupName = groupName;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            // Position picks the toast: 3 gives the first message, 15 the second, and exactly 10
            // gives neither.
            if (position < 10) {
                ToastUtils.show(activity, "正在减分");
            } else if (position > 10) {
                ToastUtils.show(activity, "正在加分");
            }
        } else if (resource.isSuccess()) {
            // This observer never shows the loading view itself; success and error only hide it.
            TeacherClassGroupManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherClassGroupManagerActivity.onScoreResult(activity, resource.data, student, groupName);
        } else if (resource.isError()) {
            TeacherClassGroupManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
