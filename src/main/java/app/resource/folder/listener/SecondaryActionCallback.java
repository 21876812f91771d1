package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;

import app.action.core.Operation;

/**
 * The subscriptions' secondary action, once the user is signed in: makes a folder.
 */
public class SecondaryActionCallback implements Operation {
    public final MyAndFriendsCallback callback;

    public SecondaryActionCallback(MyAndFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operate() {
        callback.fragment.startActivity(new android.content.Intent(callback.fragment.getActivity(), CreateFolderActivity.class));
    }
}
