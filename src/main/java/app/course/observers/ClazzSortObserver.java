/*
 * Receives the course loaded for class sorting and publishes its class list through the view
 * model's result mediator. Loading states are skipped without detaching. The first settled result
 * removes the source. Its class list is then copied into the view model's list, which becomes the
 * result value. A missing course or list publishes null.
 */
package app.course.observers;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.course.viewmodel.ClazzSortViewModel;

public class ClazzSortObserver implements Observer<Resource2<Course>> {
    public final ClazzSortViewModel viewModel;
    public final LiveData source;

    public ClazzSortObserver(ClazzSortViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course> courseResource) {
        // Returning before removeSource keeps the observer attached until a non-loading state
        // arrives.
        if (courseResource.isLoading()) {
            return;
        }
        ClazzSortViewModel.getResultClazzes(viewModel).removeSource(source);
        Course course = courseResource.data;
        if (course != null && course.clazzList != null) {
            ClazzSortViewModel.getClazzes(viewModel).clear();
            ClazzSortViewModel.getClazzes(viewModel).addAll(course.clazzList);
            ClazzSortViewModel.getResultClazzes(viewModel).setValue(ClazzSortViewModel.getClazzes(viewModel));
        } else {
            ClazzSortViewModel.getResultClazzes(viewModel).setValue(null);
        }
    }
}
