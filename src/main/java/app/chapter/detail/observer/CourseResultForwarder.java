/*
 * Observer that takes a finished course load, detaches from the view model's course mediator,
 * stores the course in shared state and hands it to dispatchCourse with the editable flag and
 * lifecycle owner captured at construction.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import reader.epub.ui.Resource2;

public class CourseResultForwarder implements Observer<Resource2<Course2>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;
    private final boolean editable;
    private final LifecycleOwner owner;

    public CourseResultForwarder(ChapterDetailViewModel viewModel, LiveData source, boolean editable, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.source = source;
        this.editable = editable;
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course2> resource)  {
        if (resource.isLoading()) return;
        // Removing the source first means a re-emission from it cannot trigger a second dispatch.
        ChapterDetailViewModel.getCourseData(viewModel).removeSource(source);
        Course2 course = resource.data;
        // The course, possibly null, is stored before dispatch, so state is current by the time
        // dispatchCourse runs.
        ChapterDetailViewModel.getState(viewModel).setCourse(course);
        ChapterDetailViewModel.dispatchCourse(viewModel, course, editable, owner);
    }
}
