/*
 * Observer that relays a finished String result into the view model's puid mediator. Loading
 * emissions are skipped. The first other emission removes this source and then posts its data,
 * null included, so the mediator gets a single value from this source.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import reader.epub.ui.Resource2;

public class StringResultForwarder implements Observer<Resource2<String>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;


    public StringResultForwarder(ChapterDetailViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isLoading()) return;
        ChapterDetailViewModel.getPuidData(viewModel).removeSource(source);
        ChapterDetailViewModel.getPuidData(viewModel).setValue(resource.data);
    }
}
