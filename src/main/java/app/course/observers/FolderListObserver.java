/*
 * Loads the teacher's class list and shows its progress through the view model's fetch flag. Each
 * loading emission sets the flag to true. The first settled result removes the source, clears the
 * flag, and publishes the list. A failed result, a null list, or an empty list publishes nothing,
 * so clazzList keeps whatever value it held before.
 */
package app.course.observers;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.viewmodel.TeacherDataFolderViewModel;

import java.util.List;

public class FolderListObserver implements Observer<Resource2<List<Clazz>>> {
    public final TeacherDataFolderViewModel viewModel;
    public final LiveData source;

    public FolderListObserver(TeacherDataFolderViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<Clazz>> listResource) {
        if (listResource.isLoading()) {
            // No removeSource here, so the observer keeps listening past loading emissions.
            TeacherDataFolderViewModel.getFetchResult(viewModel).setValue(true);
            return;
        }
        TeacherDataFolderViewModel.getClazzList(viewModel).removeSource(source);
        TeacherDataFolderViewModel.getFetchResult(viewModel).setValue(false);
        if (listResource.isSuccess()) {
            if (listResource.data != null && !listResource.data.isEmpty()) {
                TeacherDataFolderViewModel.getClazzList(viewModel).setValue(listResource.data);
            }
        }
    }
}
