/*
 * Positive-button handler for a JavaScript dialog in the WebView. It confirms the pending
 * JsResult, which lets the page's waiting script continue, and then dismisses the dialog.
 */
package app.editor.html;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class JsConfirmListener implements DialogInterface.OnClickListener {
    public JsConfirmListener(EditorChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public final EditorChromeClient owner;
    public final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }

}
