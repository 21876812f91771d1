/*
 * Carries one script result to its callback. The receiver posts it to the bridge's handler, so
 * onResult runs on that handler's thread rather than the JavaScript thread.
 */
package app.editor.html;

import app.editor.JsResultCallback;

public class JsCallbackRunnable implements Runnable{

    public final JsBridge.JsResultReceiver owner;
    public final JsResultCallback callback;
    public final String result;

    public JsCallbackRunnable(JsBridge.JsResultReceiver owner, JsResultCallback callback, String result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
