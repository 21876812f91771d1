/*
 * Dialog button handler that deletes its stored note through ResourceUploader.deleteNote; the
 * which argument is ignored, so any button this listener is set on triggers the delete.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteClickListener implements DialogInterface.OnClickListener {

    public final ResourceUploader owner;
    public final NoteInfo noteInfo;

    public NoteDeleteClickListener(ResourceUploader uploader, NoteInfo info) {
        owner = uploader;
        noteInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceUploader.deleteNote(owner, noteInfo);
    }
}
