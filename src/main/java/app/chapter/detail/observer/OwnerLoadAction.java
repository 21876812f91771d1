/*
 * Callback that calls startStateObservation with the view model and lifecycle owner captured at
 * construction, so the observation binds to that owner whenever the action fires.
 */
package app.chapter.detail.observer;

import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;

import app.common.callback.ActionCallback;

public class OwnerLoadAction implements ActionCallback {

    private final ChapterDetailViewModel viewModel;
    private final LifecycleOwner owner;

    public OwnerLoadAction(ChapterDetailViewModel viewModel, LifecycleOwner owner) {
        this.viewModel = viewModel;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ChapterDetailViewModel.startStateObservation(viewModel, owner);
    }
}
