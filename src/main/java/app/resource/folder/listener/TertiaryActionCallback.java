package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import a.f.n.base.ActivityLauncher;

import app.action.core.Operation;

/**
 * The subscriptions' tertiary action, once the user is signed in: opens the folder shelf.
 */
public class TertiaryActionCallback implements Operation {
    public final MyAndFriendsCallback callback;

    public TertiaryActionCallback(MyAndFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operate() {
        ActivityLauncher.startFragment(callback.fragment.getActivity(), FolderShelfFragment.class, new android.os.Bundle());
    }
}
