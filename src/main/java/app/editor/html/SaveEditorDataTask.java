/*
 * Builds the editor's stored content on a background thread, then hands the data back on the main
 * thread. doInBackground asks SyncTaskRunner to build content from the data and stores it only if
 * the result is non-empty, so an empty result keeps the data's existing content. onPostExecute
 * passes the data and the requested action to setEditorData. With null data, both steps are
 * skipped.
 */
package app.editor.html;

import android.os.AsyncTask;

import com.elnoren.mobile.editor.bean.EditorData;

import app.editor.support.SyncTaskRunner;
import app.common.util.StringUtils;

public class SaveEditorDataTask extends AsyncTask<Void, Void, Void> {
    public final RichEditorFragment editor;
    public final EditorData data;
    /** The action (collectData's type) the content was asked for. */
    public final int action;

    public SaveEditorDataTask(RichEditorFragment editor, EditorData data, int action) {
        this.editor = editor;
        this.data = data;
        this.action = action;
    }

    @Override
    public Void doInBackground(Void... nothings) {
        if (data != null) {
            String content = SyncTaskRunner.getInstance(editor.getContext()).buildContent(data);
            if (!StringUtils.isEmpty(content)) {
                data.setContent(content);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void nothing) {
        super.onPostExecute(nothing);
        if (data != null) {
            editor.setEditorData(data, action);
        }
    }
}
