/*
 * Observer that merges a finished knowledge-list load into the course already kept in the view
 * model's state, then republishes that course through the course mediator. It mutates that stored
 * object in place, so a course must have been put into state before this result arrives.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import java.util.List;

import reader.epub.ui.Resource2;

public class KnowledgeListForwarder implements Observer<Resource2<List<Knowledge2>>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;

    public KnowledgeListForwarder(ChapterDetailViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<Knowledge2>> resource) {
        if(!resource.isLoading()) {
            ChapterDetailViewModel.getCourseData(viewModel).removeSource(source);
            Course2 course = ChapterDetailViewModel.getState(viewModel).getCourse();
            if(resource.data != null) {
                course.chapterList = resource.data;
                // Status is recalculated after the list is replaced so the posted course reflects
                // it; a null result instead posts null and leaves the stored course untouched.
                course.calShowStatus();
                ChapterDetailViewModel.getCourseData(viewModel).setValue(course);
            } else {
                ChapterDetailViewModel.getCourseData(viewModel).setValue(null);
            }

        }
    }
}
