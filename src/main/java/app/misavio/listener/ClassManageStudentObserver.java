/*
 * Tracks a request about one student in the class-management fragment. The progress bar shows
 * while loading and hides on success or error. On success, the fragment's delete-student result
 * handler receives the student captured at construction together with the response data.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import reader.epub.ui.Resource2;

public class ClassManageStudentObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final ClassManageFragment fragment;
    /**
     * Captured per request, so each observer instance belongs to one student's operation and
     * cannot be reused for another.
     */
    public final ClassManageStudent student;

    public ClassManageStudentObserver(ClassManageFragment fragment, ClassManageStudent student) {
        this.fragment = fragment;
        this.student = student;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
            ClassManageFragment.onDeleteStudentResult(fragment, student, resource.data);
        } else if (resource.isError()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
