/*
 * Feeds a list of script strings to the editor's bridge one at a time. The background thread
 * publishes each string, and onProgressUpdate runs it through executeJs on the UI thread.
 */
package app.editor.html;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.util.List;

public class ContentLoadTask extends AsyncTask<Void, String, Void> {
    public final EditorFragment editor;
    public final List<String> contents;

    public ContentLoadTask(EditorFragment editor, List<String> contents) {
        this.editor = editor;
        this.contents = contents;
    }

    @Override public Void doInBackground(Void... voids) {
        for (String content : contents) {
            publishProgress(content);
            // Successive strings are spaced at least 50 ms apart, so ten strings take at least
            // half a second.
            SystemClock.sleep(50);
        }
        return null;
    }

    @Override public void onProgressUpdate(String... values) {
        editor.bridge.executeJs(values[0]);
    }
}
