/*
 * Watches a course response for a chosen student on the teacher class manager screen and keeps the
 * loading view in step with it.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class TeacherClassManagerObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final TeacherClassManagerActivity activity;
    /**
     * The student this request concerns, passed along with the response so the activity knows
     * which student it belongs to.
     */
    public final ClassManageStudent student;

    public TeacherClassManagerObserver(TeacherClassManagerActivity activity, ClassManageStudent student) {
        this.activity = activity;
        this.student = student;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        // Loading shows the view, success hides it and passes both the data and the stored student
        // to onStudentResponse, and error only hides it.
        if (resource.isLoading()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherClassManagerActivity.onStudentResponse(activity, resource.data, student);
        } else if (resource.isError()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
