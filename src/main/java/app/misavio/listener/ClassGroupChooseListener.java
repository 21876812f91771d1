/*
 * Adapts the generic action callback into choosing one class group. Each listener is bound to a
 * single activity and group, so a list needs one instance per row.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;

import app.common.callback.ActionCallback;

public class ClassGroupChooseListener implements ActionCallback {
    public final ClassManageChooseGroupActivity activity;
    public final ClassManageGroup group;

    public ClassGroupChooseListener(ClassManageChooseGroupActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onAction() {
        // Hands the stored group to the activity's static choose method, so the group passed at
        // construction is the one chosen.
        ClassManageChooseGroupActivity.chooseGroup(activity, group);
    }
}
