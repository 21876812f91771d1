/*
 * When run, delivers a text result fixed at construction to the callback's onResult, together with
 * the bridge it came from.
 */
package app.editor.html;

import app.editor.JsResultCallback;

public class StringCallbackRunnable implements Runnable{

    public final HtmlEditorBridge.JsBridge bridge;
    public final JsResultCallback callback;
    public final String text;

    public StringCallbackRunnable(HtmlEditorBridge.JsBridge bridge, JsResultCallback callback, String text) {
        this.bridge = bridge;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.onResult(text);
    }
}
