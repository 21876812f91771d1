/*
 * An action callback that asks the choose-group activity to reload its groups each time the action
 * fires.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;

public class ChooseGroupCallback implements ActionCallback {
    public final ClassManageChooseGroupActivity activity;

    public ChooseGroupCallback(ClassManageChooseGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ClassManageChooseGroupActivity.refreshGroups(activity);
    }
}
