package app.resource.folder.listener;

import com.elnoren.mobile.resource.ResourceActivity;

import app.action.core.Operation;

/**
 * The subscriptions' tertiary action, once the user is signed in: opens the subscription centre.
 */
public class TertiaryActionCallback implements Operation {
    public final MyAndFriendsCallback callback;

    public TertiaryActionCallback(MyAndFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operate() {
        callback.fragment.startActivity(new android.content.Intent(callback.fragment.getActivity(), ResourceActivity.class));
    }
}
