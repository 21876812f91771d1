/*
 * Observer that relays a finished SimpleData result into the view model's result mediator after
 * detaching from its source, ignoring loading emissions.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;
import com.fanzhou.loader.SimpleData;

import reader.epub.ui.Resource2;

public class SimpleDataResultForwarder implements Observer<Resource2<SimpleData>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;

    public SimpleDataResultForwarder(ChapterDetailViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<SimpleData> resource) {
        if(resource.isLoading()) return;
        ChapterDetailViewModel.getResultData(viewModel).removeSource(source);
        // Card index 1 is set before the value is posted, so observers reacting to the result
        // already see index 1.
        viewModel.setCardIndex(1);
        ChapterDetailViewModel.getResultData(viewModel).setValue(resource.data);
    }
}
