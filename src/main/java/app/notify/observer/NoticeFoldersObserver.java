/*
 * Relays one folder load into the view model's folders LiveData: loading updates are skipped, and
 * the first later update detaches the source and, if that update is done, sets its data.
 */
package app.notify.observer;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.viewmodel.NoticeViewModel;

import java.util.List;

public class NoticeFoldersObserver implements Observer<Resource2<List<Folders>>> {
    public final NoticeViewModel viewModel;
    public final LiveData source;

    public NoticeFoldersObserver(NoticeViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<Folders>> resource) {
        if (resource.isLoading()) {
            return;
        }
        // Detaching before setValue stops further emissions of this source from reaching the
        // mediator, so each load is applied at most once.
        NoticeViewModel.getFoldersLiveData(viewModel).removeSource(source);
        if (resource.isDone()) {
            NoticeViewModel.getFoldersLiveData(viewModel).setValue(resource.data);
        }
    }
}
