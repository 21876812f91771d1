package app.editor.html;

import app.editor.JsResultCallback;

public class StringCallbackRunnable implements Runnable{

    public final HtmlEditorBridge.JsBridge outerCallback;
    public final JsResultCallback callback;
    public final String text;

    public StringCallbackRunnable(HtmlEditorBridge.JsBridge outerCallback, JsResultCallback callback, String text) {
        this.outerCallback = outerCallback;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.onResult(text);
    }
}
