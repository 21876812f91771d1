/*
 * Replaces the WebView's built-in alert and confirm dialogs with the app's ConfirmDialog. Each
 * button is tied to the pending JsResult, so the page's script resumes with the user's choice.
 */
package app.editor.html;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnoren.libhtmleditor.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.dialog.ConfirmDialog;
import app.common.util.StringUtils;

public class EditorChromeClient extends WebChromeClient {

    public final RichEditorFragment editor;

    public EditorChromeClient(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ConfirmDialog dialog = new ConfirmDialog(editor.getContext());
        dialog.setMessage(message).setPositiveButton(R.string.ok_button, new JsConfirmListener(this, result)).show();
        dialog.setCanceledOnTouchOutside(false);
        // Returning true tells the WebView that this client has taken over the dialog, so the
        // JsResult must be resolved by a button listener.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        String confirmText = null;
        String cancelText = null;
        try {
            // The message may be a JSON object with message, btnOk and btnCancel keys. Plain text
            // fails to parse and is then shown unchanged, with the default button labels.
            JSONObject json = new JSONObject(message);
            message = json.optString("message");
            confirmText = json.optString("btnOk");
            cancelText = json.optString("btnCancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString yields an empty string for a missing key. For example,
        // {"message":"Delete?","btnOk":"Yes"} gives a Yes button and the default cancel label.
        confirmText = StringUtils.isBlank(confirmText) ? editor.getString(R.string.ok_button) : confirmText;
        cancelText = StringUtils.isBlank(cancelText) ? editor.getString(R.string.cancel) : cancelText;
        ConfirmDialog dialog = new ConfirmDialog(editor.getContext());
        dialog.setMessage(message).setPositiveButton(confirmText, new ConfirmDialogListener(this, result)).setNegativeButton(cancelText, new CancelDialogListener(this, result)).show();
        dialog.setCanceledOnTouchOutside(false);
        return true;
    }
}
