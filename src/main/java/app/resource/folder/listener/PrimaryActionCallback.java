package app.resource.folder.listener;

import com.elnoren.mobile.resource.ResSubjectActivity;

import app.action.core.Operation;

/**
 * The subscriptions' primary action, once the user is signed in: opens my subjects.
 */
public class PrimaryActionCallback implements Operation {
    public final MyAndFriendsCallback callback;

    public PrimaryActionCallback(MyAndFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operate() {
        ResSubjectActivity.start(callback.fragment.getActivity());
    }
}
