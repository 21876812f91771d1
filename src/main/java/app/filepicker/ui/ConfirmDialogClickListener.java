/*
 * Dialog button handler that ignores which button was pressed and calls
 * TaskGroupManager.invokeCheckNoteDeleted on the given fragment.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final TaskGroupManager fragment;

    public ConfirmDialogClickListener(TaskGroupManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        TaskGroupManager.invokeCheckNoteDeleted(fragment);
    }
}
