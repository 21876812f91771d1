/*
 * Error callback for the reply search screen that shows the message as a toast using the context
 * of the screen's root view; the error code is not displayed.
 */
package app.group.listener;

import app.core.main.group.topic.ReplySearchActivity;
import app.dalnetia.DalneTiaHelper;
import app.base.util.ToastUtils;

public class ToastErrorCallback implements DalneTiaHelper.ErrorMessageCallback {
    public final ReplySearchActivity owner;

    public ToastErrorCallback(ReplySearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.show(owner.rootView.getContext(), msg);
    }
}
