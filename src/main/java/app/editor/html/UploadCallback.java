/*
 * Posts the bridge's voice-insert result to the editor's main handler as a VoiceInsertResult, so
 * it is handled there.
 */
package app.editor.html;

import app.editor.JsResultCallback;

public class UploadCallback extends JsResultCallback {

    public final UploadRunnable outer;

    public UploadCallback(UploadRunnable ref) {
        this.outer = ref;
    }

    @Override
    public void onResult(String result) {
        outer.editor.mainHandler.post(new VoiceInsertResult(this, result));
    }
}
