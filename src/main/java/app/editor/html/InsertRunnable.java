/*
 * Runs on the editor's main handler after a rename. It asks the editor bridge to rename the
 * attachment with this cid to the new text, then ends the rename flow.
 */
package app.editor.html;

public class InsertRunnable implements Runnable {
    public final AttachmentRenameListener outer;

    public InsertRunnable(AttachmentRenameListener ref, String text) {
        this.outer = ref;
        this.text = text;
    }

    public final String text;

    @Override
    public void run() {
        outer.editor.editorBridge.renameAttachment(text, outer.attachment.getCid());
        outer.editor.onRenameDone();
    }
}
