/*
 * Dialog button handler that calls ClassManageChooseFragment.addStudents for its owner without
 * checking which button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

/**
 * 确认对话框按钮点击事件
 *
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ClassManageChooseFragment owner;

    public ConfirmDialogListener(ClassManageChooseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassManageChooseFragment.addStudents(owner);
    }
}
