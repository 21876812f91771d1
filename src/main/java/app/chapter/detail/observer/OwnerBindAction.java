/*
 * Callback that starts the view model's card load for a stored lifecycle owner when onAction
 * fires; each call starts it again, since nothing records a previous run.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import app.common.callback.ActionCallback;

public class OwnerBindAction implements ActionCallback {


    private final ChapterDetailViewModel viewModel;
    private final LifecycleOwner owner;

    public OwnerBindAction(ChapterDetailViewModel viewModel, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.owner = owner;
    }
    @Override
    public void onAction() {
        ChapterDetailViewModel.startCardLoad(viewModel, owner);
    }
}
