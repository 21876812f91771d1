/*
 * Negative button handler for a JavaScript confirm dialog. It cancels the pending JsResult, so the
 * page's confirm() call yields false, and then closes the dialog.
 */
package app.editor.html;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final EditorChromeClient owner;
    public final JsResult result;

    public CancelDialogListener(EditorChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        result.cancel();
        dlg.dismiss();
    }
}
