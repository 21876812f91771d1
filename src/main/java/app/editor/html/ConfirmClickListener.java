/*
 * Dialog click listener that ends the rename flow by calling the editor's onRenameDone, whatever
 * button index it receives.
 */
package app.editor.html;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final RichEditorFragment editor;

    public ConfirmClickListener(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.onRenameDone();
    }
}
