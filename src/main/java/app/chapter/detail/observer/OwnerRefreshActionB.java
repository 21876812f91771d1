/*
 * Callback that reloads knowledge: onAction calls loadKnowledge on the captured view model with
 * the captured lifecycle owner, and each invocation repeats the load.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import app.common.callback.ActionCallback;

public class OwnerRefreshActionB implements ActionCallback {


    private final ChapterDetailViewModel viewModel;
    private final LifecycleOwner owner;

    public OwnerRefreshActionB(ChapterDetailViewModel viewModel, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        viewModel.loadKnowledge(owner);
    }
}
