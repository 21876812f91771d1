/*
 * Dialog button listener that reloads the note list controller's notes, passing null and true,
 * whichever button of the dialog was pressed.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final NoteListController controller;

    public DialogConfirmListener2(NoteListController controller) {

        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListController.reloadNotes(controller, null, true);
    }
}
