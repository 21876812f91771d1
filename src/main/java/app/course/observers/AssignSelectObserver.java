/*
 * Receives the course list for class assignment and publishes it through the view model's result
 * mediator. The observer detaches its own source on the first callback, so it handles a single
 * emission. A delivered list is copied into the view model's course items, and that same items
 * list becomes the result value. A null delivery publishes null.
 */
package app.course.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.course.viewmodel.ClazzAssignSelectViewModel;
import com.elnoren.mobile.misavio.CourseManageItem;

import java.util.List;

public class AssignSelectObserver implements Observer<List<CourseManageItem>> {
    public final ClazzAssignSelectViewModel viewModel;
    public final LiveData source;

    public AssignSelectObserver(ClazzAssignSelectViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable List<CourseManageItem> clazzCourse) {
        // The source is removed before the null check, so both outcomes end the subscription.
        ClazzAssignSelectViewModel.getResultItems(viewModel).removeSource(source);
        if (clazzCourse != null) {
            // Clearing before addAll replaces the old entries instead of appending to them.
            ClazzAssignSelectViewModel.getCourseItems(viewModel).clear();
            ClazzAssignSelectViewModel.getCourseItems(viewModel).addAll(clazzCourse);
            ClazzAssignSelectViewModel.setSelectableCount(viewModel, ClazzAssignSelectViewModel.getSelectableCount(viewModel));
            ClazzAssignSelectViewModel.getResultItems(viewModel).setValue(ClazzAssignSelectViewModel.getCourseItems(viewModel));
        } else {
            ClazzAssignSelectViewModel.getResultItems(viewModel).setValue(null);
        }
    }
}
