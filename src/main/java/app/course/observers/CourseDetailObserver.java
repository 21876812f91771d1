/*
 * Replaces the held class's course with freshly loaded course detail and publishes the class.
 * Loading states are ignored. The new course takes isMirror from the course it replaces and is set
 * to canStudy false and justSee status. If no data arrives, null is published and a
 * connection-failure toast is shown.
 */
package app.course.observers;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

public class CourseDetailObserver implements Observer<Resource2<Course>> {
    public final StudentCourseViewModel viewModel;
    public final MediatorLiveData result;

    public CourseDetailObserver(StudentCourseViewModel viewModel, MediatorLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course> courseResource) {
        if (courseResource.isLoading()) {
            return;
        }
        if (courseResource.data != null) {
            Course course = courseResource.data;
            // isMirror is read before the course is replaced on the next lines, so the old value
            // survives the swap.
            course.isMirror = StudentCourseViewModel.getClazz(viewModel).course.isMirror;
            course.canStudy = false;
            StudentCourseViewModel.getClazz(viewModel).course = course;
            StudentCourseViewModel.getClazz(viewModel).course.justSeeStatus();
            result.setValue(StudentCourseViewModel.getClazz(viewModel));
        } else {
            result.setValue(null);
            ToastUtils.show(viewModel.getApplication(), "连接服务器失败，请稍后重试!");
        }
    }
}
