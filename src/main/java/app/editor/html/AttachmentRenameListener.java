/*
 * Handles the confirm click of the rename dialog. If the typed name differs from the original
 * name, it posts an InsertRunnable to the editor's main handler to do the rename. An unchanged
 * name just finishes the rename flow, and the dialog is dismissed in both cases.
 */
package app.editor.html;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

import app.common.util.StringUtils;

public class AttachmentRenameListener implements DialogInterface.OnClickListener {
    public final RichEditorFragment editor;
    public final String text;
    public final Attachment attachment;

    public AttachmentRenameListener(RichEditorFragment editor, String name, Attachment attachment) {
        this.editor = editor;
        this.text = name;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputName = RichEditorFragment.getRenameDialog(editor).getInputText();
        // text holds the name from before editing, so an unchanged name makes no bridge call.
        if (StringUtils.isEqual(inputName, text))
            editor.onRenameDone();
        else
            editor.mainHandler.post(new InsertRunnable(this, inputName));
        RichEditorFragment.getRenameDialog(editor).dismiss();
    }
}
