/*
 * Stores a homework item and, when the action callback fires, passes it with the stored fragment
 * to HomeworkListFragment2.callDeleteHomework.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.HomeworkInfo;

import app.common.callback.ActionCallback;

public class HomeworkConfirmListener implements ActionCallback {
    public final HomeworkListFragment2 manager;
    public final HomeworkInfo info;

    public HomeworkConfirmListener(HomeworkListFragment2 manager, HomeworkInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.callDeleteHomework(manager, info);
    }
}
