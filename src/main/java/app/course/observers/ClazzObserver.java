/*
 * Handles a class load for the student course screen and decides which further loads run. Loading
 * states are ignored. A loaded class replaces the one held in the view model and keeps the old
 * course's isMirror flag. A class that has started publishes nothing here; it may fetch chapters
 * and then starts the course detail load with the same result and owner, and those loads publish
 * later. A missing class publishes null and shows a connection-failure toast.
 */
package app.course.observers;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

public class ClazzObserver implements Observer<Resource2<Clazz>> {
    public final StudentCourseViewModel viewModel;
    public final MediatorLiveData result;
    public final LifecycleOwner owner;

    public ClazzObserver(StudentCourseViewModel viewModel, MediatorLiveData result, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.result = result;
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Clazz> clazzResource) {
        if (clazzResource.isLoading()) {
            return;
        }
        if (clazzResource.data != null) {
            Clazz newClazz = clazzResource.data;
            // The flags are carried over only when both the new and the held class have a course;
            // otherwise the new course keeps the flags it arrived with.
            if (newClazz.course != null && StudentCourseViewModel.getClazz(viewModel).course != null) {
                newClazz.course.isMirror = StudentCourseViewModel.getClazz(viewModel).course.isMirror;
                newClazz.course.canStudy = true;
            }
            StudentCourseViewModel.setClazz(viewModel, newClazz);
            // A class that has not started is published at once with its course, if any, closed.
            if (!StudentCourseViewModel.getClazz(viewModel).isstart) {
                if (StudentCourseViewModel.getClazz(viewModel).course != null) {
                    StudentCourseViewModel.getClazz(viewModel).course.closeStatus();
                }
                result.setValue(StudentCourseViewModel.getClazz(viewModel));
            } else {
                // Chapters are fetched only when state and isfiled both differ from 1. The course
                // detail load runs in either case.
                if (StudentCourseViewModel.getClazz(viewModel).state != 1 && StudentCourseViewModel.getClazz(viewModel).isfiled != 1) {
                    StudentCourseViewModel.fetchChapters(viewModel, owner);
                }
                StudentCourseViewModel.loadCourseDetail(viewModel, result, owner);
            }
        } else {
            result.setValue(null);
            ToastUtils.show(viewModel.getApplication(), "连接服务器失败，请稍后重试!");
        }
    }
}
