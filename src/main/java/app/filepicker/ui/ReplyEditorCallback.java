/*
 * Confirm-dialog listener that calls NoteReplyEditorActivity.confirmExit for its activity when the
 * user confirms.
 */
package app.filepicker.ui;

import app.common.dialog.ConfirmDialog;

import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;

public class ReplyEditorCallback implements ConfirmDialog.ConfirmListener {

    public final NoteReplyEditorActivity activity;

    public ReplyEditorCallback(NoteReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        NoteReplyEditorActivity.confirmExit(activity);
    }
}
