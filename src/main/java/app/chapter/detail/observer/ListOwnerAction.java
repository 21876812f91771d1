/*
 * Callback that defers dispatchChapterList. It captures a view model, a list and a lifecycle
 * owner, and passes all three to that static helper each time onAction fires.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import java.util.List;

import app.common.callback.ActionCallback;

public class ListOwnerAction implements ActionCallback {

    private final ChapterDetailViewModel viewModel;
    private final List list;
    private final LifecycleOwner owner;

    public ListOwnerAction(ChapterDetailViewModel viewModel, List list, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.list = list;
        this.owner = owner;
    }
    @Override
    public void onAction() {
        ChapterDetailViewModel.dispatchChapterList(viewModel, list, owner);
    }
}
