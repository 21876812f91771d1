/*
 * When run, delivers an array of URLs fixed at construction to the callback's onResults. It is the
 * array counterpart of the single-text runnable.
 */
package app.editor.html;

import app.editor.JsResultCallback;

public class UrlArrayCallbackRunnable implements Runnable{

    public final HtmlEditorBridge.JsBridge bridge;
    public final JsResultCallback callback;
    public final String[] urls;

    public UrlArrayCallbackRunnable(HtmlEditorBridge.JsBridge bridge, JsResultCallback callback, String[] urls) {
        this.bridge = bridge;
        this.callback = callback;
        this.urls = urls;
    }

    @Override
    public void run() {
        callback.onResults(urls);
    }
}
