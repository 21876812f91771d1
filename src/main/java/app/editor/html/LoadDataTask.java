/*
 * Asks the editor bridge for the current content, with a ShareCallback that passes the result on
 * to SyncTaskRunner.saveContent.
 */
package app.editor.html;

public class LoadDataTask implements Runnable {
    public final RichEditorFragment editor;

    public LoadDataTask(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.editorBridge.getContent(new ShareCallback(this));
    }
}
