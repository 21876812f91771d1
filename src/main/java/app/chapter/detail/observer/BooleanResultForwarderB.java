/*
 * Observer that relays a Boolean result into the view model's state-data mediator. Loading
 * emissions are skipped. On the first other emission it removes its source before posting, so
 * later emissions from that source no longer reach the mediator, and null data is posted as is.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import reader.epub.ui.Resource2;

public class BooleanResultForwarderB implements Observer<Resource2<Boolean>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;

    public BooleanResultForwarderB(ChapterDetailViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> resource) {
        if(!resource.isLoading()) {
            ChapterDetailViewModel.getStateData(viewModel).removeSource(source);
            ChapterDetailViewModel.getStateData(viewModel).setValue(resource.data);
        }
    }
}
