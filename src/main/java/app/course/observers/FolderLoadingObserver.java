/*
 * Relays the outcome of a folder create request into the view model's create result and drives the
 * shared fetch flag. Loading sets the flag to true. The first settled emission detaches the
 * source, clears the flag, and publishes the Boolean data, which may be null.
 */
package app.course.observers;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.course.viewmodel.TeacherDataFolderViewModel;

public class FolderLoadingObserver implements Observer<Resource2<Boolean>> {
    public final TeacherDataFolderViewModel viewModel;
    public final LiveData source;

    public FolderLoadingObserver(TeacherDataFolderViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> booleanResource) {
        if (booleanResource.isLoading()) {
            TeacherDataFolderViewModel.getFetchResult(viewModel).setValue(true);
            return;
        }
        TeacherDataFolderViewModel.getCreateResult(viewModel).removeSource(source);
        TeacherDataFolderViewModel.getFetchResult(viewModel).setValue(false);
        // The data is forwarded whether the resource succeeded or failed.
        TeacherDataFolderViewModel.getCreateResult(viewModel).setValue(booleanResource.data);
    }
}
