/*
 * Dialog button handler that deletes one ClassManageGroup through
 * ClassGroupListActivity.deleteGroup. The group is fixed at construction and the pressed button is
 * ignored, so whichever button it is set on triggers the delete.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

public class ClassGroupDeleteListener implements DialogInterface.OnClickListener {

    public final ClassGroupListActivity activity;
    public final ClassManageGroup group;

    public ClassGroupDeleteListener(ClassGroupListActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassGroupListActivity.deleteGroup(activity, group);
    }
}
