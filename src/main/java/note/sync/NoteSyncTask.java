package note.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;

import org.greenrobot.eventbus.EventBus;

import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.event.NoteListRefreshEvent;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import app.protect.network.ApiClient;

/**
 * Brings the signed-in user's notebooks and notes from the note server onto the device; when it
 * ends, the note lists on screen reload (NoteListRefreshEvent).
 */
public class NoteSyncTask extends AsyncTask<Void, Object, Void> {
    public final Context context;

    public NoteSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }
        String puid = AccountManager.getInstance().getAccount().getPuid();
        NoteYdApi api = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class);
        try {
            TDataList<NoteBook> books = api.listNoteBooks(puid).execute().body();
            if (books != null && books.getResult() == 1) {
                for (NoteBook book : books.getData().getList()) {
                    NoteBookDao.getInstance(context).saveFromServer(book);
                }
            }
            TDataList<Note> notes = api.listNotes(puid).execute().body();
            if (notes != null && notes.getResult() == 1) {
                for (Note note : notes.getData().getList()) {
                    NoteDao.getInstance(context).saveFromServer(note);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        EventBus.getDefault().post(new NoteListRefreshEvent());
    }
}
