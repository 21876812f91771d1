/*
 * Dialog button handler that asks its TaskGroupManager to fetch the note detail again. It does
 * this whichever button index arrives.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final TaskGroupManager owner;

    public ConfirmClickListener(TaskGroupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskGroupManager.invokeRefetchNoteDetail(owner);
    }
}
