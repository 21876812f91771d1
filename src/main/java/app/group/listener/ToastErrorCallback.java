package app.group.listener;

import app.request.RequestHelper;
import app.base.util.ToastUtils;

public class ToastErrorCallback implements RequestHelper.ErrorMessageCallback {
    public final TopicSearchHelper owner;

    public ToastErrorCallback(TopicSearchHelper owner) {
        this.owner = owner;
    }

    /**
     * Shows the message as a toast. The error code is ignored.
     */
    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.show(owner.rootView.getContext(), msg);
    }
}
