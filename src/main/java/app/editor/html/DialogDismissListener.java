/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.editor.html;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final EditorFragment editor;

    public DialogDismissListener(EditorFragment editor) {
        this.editor = editor;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
