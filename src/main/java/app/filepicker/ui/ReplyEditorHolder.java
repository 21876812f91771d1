/*
 * AsyncTaskBase subclass that only holds the NoteReplyEditorActivity it was created with.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;

public class ReplyEditorHolder extends AsyncTaskBase {

    public final NoteReplyEditorActivity activity;

    public ReplyEditorHolder(NoteReplyEditorActivity act) {
        activity = act;
    }
}
