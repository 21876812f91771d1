/*
 * Dialog button handler that carries out a chosen delete on a dynamic list fragment. Action 1
 * deletes the stored info through the fragment's static helper, and action 2 deletes by the info's
 * creator id. The button pressed is not checked, and other action values do nothing.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicDialogClickListener implements DialogInterface.OnClickListener {
    public final DynamicListFragment owner;
    public final int action;
    public final DynamicDataInfo info;

    public DynamicDialogClickListener(DynamicListFragment owner, int action, DynamicDataInfo info) {
        this.owner = owner;
        this.action = action;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            DynamicListFragment.deleteDynamicInfo(owner, info, false);
        } else if (action == 2) {
            owner.deleteDynamic(info.getCreateId(), false);
        }
    }
}
