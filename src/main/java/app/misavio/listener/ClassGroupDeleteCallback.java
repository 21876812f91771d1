/*
 * Deferred delete action for one class group: when it fires, the activity and group captured at
 * construction are passed to the activity's static deleteGroup.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import app.common.callback.ActionCallback;

public class ClassGroupDeleteCallback implements ActionCallback {
    public final ClassGroupListActivity activity;
    public final ClassManageGroup group;

    public ClassGroupDeleteCallback(ClassGroupListActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onAction() {
        ClassGroupListActivity.deleteGroup(activity, group);
    }
}
