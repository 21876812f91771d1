/*
 * ActionCallback that saves the group being edited by calling
 * ClassManageGroupEditActivity.saveGroup each time onAction fires; it keeps no state beyond the
 * activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;

import app.common.callback.ActionCallback;

public class ClassGroupEditConfirmListener implements ActionCallback {

    public final ClassManageGroupEditActivity activity;

    public ClassGroupEditConfirmListener(ClassManageGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ClassManageGroupEditActivity.saveGroup(activity);
    }
}
