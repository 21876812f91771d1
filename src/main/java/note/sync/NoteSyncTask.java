package note.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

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
 * brought news, the note lists on screen reload (NoteListRefreshEvent).
 */
public class NoteSyncTask extends AsyncTask<Void, Object, Boolean> {
    public final Context context;

    public NoteSyncTask(Context context) {
        this.context = context;
    }

    /**
     * True when the server's copy will replace what the device holds: none is there, or an
     * unchanged one that differs (a copy changed on the device is kept).
     */
    private static boolean isNew(NoteBook local, NoteBook book) {
        return local == null || local.getEditStatus() == 0 && (!TextUtils.equals(local.getName(), book.getName())
                || !TextUtils.equals(local.getPcid(), book.getPcid()));
    }

    private static boolean isNew(Note local, Note note) {
        return local == null || local.getEditStatus() == 0 && (!TextUtils.equals(local.getTitle(), note.getTitle())
                || !TextUtils.equals(local.getContent(), note.getContent())
                || !TextUtils.equals(local.getNotebookCid(), note.getNotebookCid()));
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }
        String puid = AccountManager.getInstance().getAccount().getPuid();
        NoteYdApi api = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class);
        boolean changes = false;
        try {
            TDataList<NoteBook> books = api.listNoteBooks(puid).execute().body();
            if (books != null && books.getResult() == 1) {
                NoteBookDao dao = NoteBookDao.getInstance(context);
                for (NoteBook book : books.getData().getList()) {
                    changes |= isNew(dao.findNoteBook(book.getCid()), book);
                    dao.saveFromServer(book);
                }
            }
            TDataList<Note> notes = api.listNotes(puid).execute().body();
            if (notes != null && notes.getResult() == 1) {
                NoteDao dao = NoteDao.getInstance(context);
                for (Note note : notes.getData().getList()) {
                    changes |= isNew(dao.get(note.getCid()), note);
                    dao.saveFromServer(note);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changes;
    }

    /** Only news from the server reloads the lists, so a reload's own sync does not loop. */
    @Override
    protected void onPostExecute(Boolean changes) {
        if (changes) {
            EventBus.getDefault().post(new NoteListRefreshEvent());
        }
    }
}
