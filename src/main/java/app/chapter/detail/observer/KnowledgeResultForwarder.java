/*
 * Observer that completes a knowledge load. It clears the loading flag and detaches from the
 * knowledge mediator. When data arrived, it stores the data in state and starts the card load
 * before publishing the result.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import reader.epub.ui.Resource2;

public class KnowledgeResultForwarder implements Observer<Resource2<Knowledge2>> {

    private final ChapterDetailViewModel viewModel;
    private final LiveData source;
    private final LifecycleOwner owner;

    public KnowledgeResultForwarder(ChapterDetailViewModel viewModel, LiveData source, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Knowledge2> resource) {
        if(resource.isLoading()) return;
        ChapterDetailViewModel.setLoading(viewModel, false);
        ChapterDetailViewModel.getKnowledgeData(viewModel).removeSource(source);
        if(resource.data != null) {
            ChapterDetailViewModel.getState(viewModel).setKnowledge(resource.data);
            // Cards load only for a non-null knowledge; a null result is still posted so observers
            // of the knowledge data learn that the load ended.
            ChapterDetailViewModel.startCardLoad(viewModel, owner);
        }
        ChapterDetailViewModel.getKnowledgeData(viewModel).setValue(resource.data);
        // Card index 2 is set after every finished load, with or without data.
        viewModel.setCardIndex(2);
    }
}
