/*
 * Follows a request to remove a student from a class and keeps the fragment's progress bar in step
 * with it. On success the response data and the student given at construction go to the fragment's
 * removal handler; on error the bar is only hidden.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import reader.epub.ui.Resource2;

public class ClassStudentObserver implements Observer<Resource2<CourseBaseResponse>> {
    
    private final ClassManageFragment owner;
    
    /**
     * The student is fixed at construction, so each removal request needs its own observer.
     */
    private final ClassManageStudent student;
    
    public ClassStudentObserver(ClassManageFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }
    
    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resourceStatus) {
        if (resourceStatus.isLoading()) {
            ClassManageFragment.getProgressBar(owner).setVisibility(View.VISIBLE);
        } else {
            if (resourceStatus.isSuccess()) {
                // The bar is hidden before the handler runs, so the handler sees it already gone.
                ClassManageFragment.getProgressBar(owner).setVisibility(View.GONE);
                ClassManageFragment.onRemoveStudentResult(owner, resourceStatus.data, student);
            } else if (resourceStatus.isError()) {
                // No message is shown on error, and states other than loading, success and error
                // change nothing.
                ClassManageFragment.getProgressBar(owner).setVisibility(View.GONE);
            }
        }
    }

}
