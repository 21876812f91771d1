/*
 * Observer that ends an authority lookup. On the first non-loading result it detaches from the
 * page-load mediator, stores an edit flag in the view model's state and then sets the page-load
 * data to true. The true is posted even when data is null, so the page proceeds without a new
 * flag.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;
import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

import reader.epub.ui.Resource2;

public class AuthorityResultForwarder implements Observer<Resource2<List<CourseAuthority>>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;

    public AuthorityResultForwarder(ChapterDetailViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<CourseAuthority>> resource) {
        if (resource.isLoading()) return;
        ChapterDetailViewModel.getPageLoadData(viewModel).removeSource(source);
        if (resource.data != null) {
            List<CourseAuthority> data = resource.data;
            // An empty list yields flag 1; otherwise only the first entry counts, and any value
            // but 1, such as 2, becomes 0.
            if (data.isEmpty()) {
                ChapterDetailViewModel.getState(viewModel).setEditChapter(1);
            } else {
                CourseAuthority authorities = data.get(0);
                ChapterDetailViewModel.getState(viewModel).setEditChapter(authorities.getEditChapter() == 1 ? 1 : 0);
            }
        }
        ChapterDetailViewModel.getPageLoadData(viewModel).setValue(true);
    }
}
