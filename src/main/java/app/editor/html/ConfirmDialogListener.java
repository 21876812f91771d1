/*
 * Positive button handler for a JavaScript confirm dialog. It confirms the pending JsResult, so
 * the page's confirm() call yields true, and then closes the dialog.
 */
package app.editor.html;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class ConfirmDialogListener implements DialogInterface.OnClickListener{

    public final EditorChromeClient owner;
    public final JsResult result;

    public ConfirmDialogListener(EditorChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        result.confirm();
        dlg.dismiss();
    }
}
