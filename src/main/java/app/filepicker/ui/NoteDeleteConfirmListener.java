/*
 * Dialog button handler that deletes the note captured at construction by calling
 * ResourceUploader.deleteNote.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ResourceUploader host;
    public final NoteInfo note;

    public NoteDeleteConfirmListener(ResourceUploader host, NoteInfo note) {

        this.host = host;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button this listener is attached to deletes the note.
        ResourceUploader.deleteNote(host, note);
    }
}
