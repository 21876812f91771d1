package app.misavio.listener;

import com.elnoren.mobile.misavio.HomeworkInfo;

import app.common.callback.ActionCallback;

/**
 * Cancels the reminder of the homework captured at construction each time the action fires.
 */
public class HomeworkActionCallback implements ActionCallback {

    public final HomeworkListFragment2 host;
    public final HomeworkInfo info;

    public HomeworkActionCallback(HomeworkListFragment2 host, HomeworkInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.callCancelHomeworkRemind(host, info);
    }
}
