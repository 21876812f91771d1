package note.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.note.Note;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

import app.base.task.AsyncTaskListener;
import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.dao.NoteDao;
import app.protect.network.ApiClient;

/**
 * Uploads the note (cid) from the device and keeps the server's copy. The callback gets the
 * server's answer, or null when the note is missing or the server could not be had.
 */
public class NoteDetailLoadTask extends AsyncTask<String, Object, TData<Note>> {
    public final Context context;
    public AsyncTaskListener callback;

    public NoteDetailLoadTask(Context context) {
        this.context = context;
    }

    public static Context getContext(NoteDetailLoadTask task) {
        return task.context;
    }

    public void setCallback(AsyncTaskListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected TData<Note> doInBackground(String... cid) {
        Note note = NoteDao.getInstance(context).get(cid[0]);
        if (note == null) {
            return null;
        }
        try {
            TData<Note> answer = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class)
                    .uploadNote(AccountManager.getInstance().getAccount().getPuid(), note.getCid(),
                            note.getNotebookCid(), note.getTitle(), note.getContent(), note.getAttachmentJson()).execute().body();
            if (answer != null && answer.getResult() == 1 && answer.getData() != null) {
                // the pin is the device's own: the server keeps none
                answer.getData().setTop(note.getTop());
                NoteDao.getInstance(context).save(answer.getData());
            }
            return answer;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(TData<Note> result) {
        callback.onPostExecute(result);
    }
}
