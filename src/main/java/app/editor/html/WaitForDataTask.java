/*
 * Polls in the background until the editor stops loading. It then triggers onContentReady on the
 * main thread through publishProgress, and finally tells the bridge that loading has finished.
 */
package app.editor.html;

import android.os.AsyncTask;
import android.os.SystemClock;

public class WaitForDataTask extends AsyncTask<Void, Void, Void> {
    public final RichEditorFragment editor;

    public WaitForDataTask(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        RichEditorFragment.onContentReady(editor);
    }

    @Override
    public Void doInBackground(Void... params) {
        // 最多轮询 20 次，加载结束或超时后都通知一次
        boolean valid = false;
        // Checks every 100ms for up to 20 rounds, about 2 seconds. Once loading ends, it waits
        // another 200ms before notifying.
        for (int i = 0; i < 20; ++i) {
            SystemClock.sleep(100);
            if (!editor.isLoading()) {
                SystemClock.sleep(200);
                publishProgress();
                valid = true;
                break;
            }
        }
        if (!valid) {
            SystemClock.sleep(100);
            publishProgress();
        }
        // onPostExecute runs after this return, so the bridge's onLoaded comes after the
        // content-ready notification.
        SystemClock.sleep(50);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        editor.editorBridge.onLoaded();
    }
}
