/*
 * Fills in the chapter list of the currently held class's course, then publishes that class to
 * result. Loading states are ignored. A null chapter list switches the course to its justSee
 * status. A delivered list is stored, and the show status is calculated from the whole class. The
 * class is published in both cases.
 */
package app.course.observers;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterObserver implements Observer<Resource2<List<Knowledge>>> {
    public final StudentCourseViewModel viewModel;
    public final MediatorLiveData result;

    public CourseChapterObserver(StudentCourseViewModel viewModel, MediatorLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<Knowledge>> listResource) {
        if (listResource.isLoading()) {
            return;
        }
        if (listResource.data == null)
            StudentCourseViewModel.getClazz(viewModel).course.justSeeStatus();
        else {
            // The cast requires the delivered list to be an ArrayList at runtime.
            StudentCourseViewModel.getClazz(viewModel).course.chapterList = (ArrayList<Knowledge>) listResource.data;
            StudentCourseViewModel.getClazz(viewModel).course.calShowStatus(StudentCourseViewModel.getClazz(viewModel));
        }
        result.setValue(StudentCourseViewModel.getClazz(viewModel));
    }
}
