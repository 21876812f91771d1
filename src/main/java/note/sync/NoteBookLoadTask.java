/*
 * Each execute runs once. The network call and the local saves happen in the background, and the
 * callback hears before and after on the main thread.
 */
package note.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TDataList;

import app.base.task.AsyncTaskListener;
import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.dao.NoteBookDao;
import app.protect.network.ApiClient;

/**
 * Loads the user's (puid) notebooks from the note server and keeps them on the device; the
 * callback gets the server's answer, or null when it could not be had.
 */
public class NoteBookLoadTask extends AsyncTask<String, Object, TDataList<NoteBook>> {
    public final Context context;
    public AsyncTaskListener callback;

    public NoteBookLoadTask(Context context) {
        this.context = context;
    }

    /**
     * This must be set before execute(), because onPreExecute and onPostExecute both call it
     * without a null check.
     */
    public void setCallback(AsyncTaskListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected TDataList<NoteBook> doInBackground(String... puid) {
        try {
            // puid[0] must be present. An empty argument array throws, and the catch turns that
            // into a null result.
            TDataList<NoteBook> books = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class)
                    .listNoteBooks(puid[0]).execute().body();
            // Only result 1 stores notebooks. Any other answer is still returned as it is, so the
            // callback must check getResult itself.
            if (books != null && books.getResult() == 1) {
                for (NoteBook book : books.getData().getList()) {
                    NoteBookDao.getInstance(context).save(book);
                }
            }
            // If a save throws part way, the notebooks saved before it stay stored, yet the caller
            // sees null.
            return books;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(TDataList<NoteBook> result) {
        callback.onPostExecute(result);
    }
}
