/*
 * Receives the content string fetched for LoadDataTask and passes it to
 * SyncTaskRunner.saveContent, with null as the first argument.
 */
package app.editor.html;

import app.editor.JsResultCallback;
import app.editor.support.SyncTaskRunner;

public class ShareCallback extends JsResultCallback {
    public final LoadDataTask outer;

    public ShareCallback(LoadDataTask ref) {
        this.outer = ref;
    }

    @Override
    public void onResult(String url) {
        SyncTaskRunner.getInstance(outer.editor.getContext()).saveContent(null, url);
    }
}
