package app.editor.html;

import app.editor.JsResultCallback;

public class UrlArrayCallbackRunnable implements Runnable{

    public final HtmlEditorBridge.JsBridge outerCallback;
    public final JsResultCallback callback;
    public final String[] urls;

    public UrlArrayCallbackRunnable(HtmlEditorBridge.JsBridge outerCallback, JsResultCallback callback, String[] urls) {
        this.outerCallback = outerCallback;
        this.callback = callback;
        this.urls = urls;
    }

    @Override
    public void run() {
        callback.onResults(urls);
    }
}
