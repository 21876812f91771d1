/*
 * Syncs local notes with the note server through one AsyncTask per call. Deleted notebooks are
 * deleted on the server and then removed locally, pending notes are uploaded and marked synced,
 * and with fetch set the server's notebooks and notes are saved locally. The steps stop at the
 * first failed reply and keep the work already done. The outcome, together with whether anything
 * local changed, is posted as a SyncFinishEvent from the main thread. The pending-note count and
 * the sync tasks share NoteManager.executor.
 */
package app.main.mobile.note;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.base.task.AsyncTaskListener;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import app.main.mobile.note.event.SyncFinishEvent;
import app.protect.network.ApiClient;
import note.sync.NoteManager;

/**
 * Tells the note server of the notebooks deleted on the device, sends the notes changed there
 * (edit status neither 0, synced, nor 5, a draft), and brings the server's notebooks and notes
 * back. Each sync ends with a SyncFinishEvent. Runs on NoteManager's executor, one task after the other.
 */
public class NoteSyncManager {
    private static NoteSyncManager instance;
    private final Context context;

    private NoteSyncManager(Context context) {
        this.context = context;
    }

    public static synchronized NoteSyncManager getInstance(Context context) {
        // The singleton holds the application context and is rebuilt only when a call brings a
        // different application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NoteSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A note is pending when its edit status is neither 0 nor 5; the notes are read afresh from
     * NoteDao on each call.
     */
    private List<Note> pendingNotes() {
        List<Note> pending = new ArrayList<>();
        for (Note note : NoteDao.getInstance(context).queryNotes(null, null)) {
            if (note.getEditStatus() != 0 && note.getEditStatus() != 5) {
                pending.add(note);
            }
        }
        return pending;
    }

    /** The listener gets the number of notes not yet synced. */
    public void loadNoteCount(final AsyncTaskListener listener) {
        // The counting runs in the background, and the listener gets the count on the main thread,
        // where AsyncTask runs onPostExecute.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return pendingNotes().size();
            }

            @Override
            protected void onPostExecute(Integer count) {
                listener.onPostExecute(count);
            }
        }.executeOnExecutor(NoteManager.executor);
    }

    /** Sends the deletions and the changed notes and brings the server's notebooks and notes. */
    public void sync() {
        new SyncTask(true).executeOnExecutor(NoteManager.executor);
    }

    /** Sends the deletions and the changed notes. */
    public void syncNotes(boolean force) {
        new SyncTask(false).executeOnExecutor(NoteManager.executor);
    }

    private class SyncTask extends AsyncTask<Void, Void, SyncFinishEvent> {
        private final boolean fetch;

        SyncTask(boolean fetch) {
            this.fetch = fetch;
        }

        @Override
        protected SyncFinishEvent doInBackground(Void... voids) {
            // A signed-out user gets a failed event with no changes, and nothing is sent.
            if (!AccountManager.getInstance().isLoggedIn()) {
                return new SyncFinishEvent(false, false);
            }
            String puid = AccountManager.getInstance().getAccount().getPuid();
            NoteYdApi api = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class);
            boolean changes = false;
            try {
                // A null body for any deletion stops the sync before any note is sent; notebooks
                // deleted up to that point stay removed.
                for (NoteBook book : NoteBookDao.getInstance(context).getDeletedNoteBooks()) {
                    if (api.deleteNoteBook(puid, book.getCid()).execute().body() == null) {
                        return new SyncFinishEvent(false, changes);
                    }
                    NoteBookDao.getInstance(context).removeNoteBook(book);
                    changes = true;
                }
                for (Note note : pendingNotes()) {
                    TData<Note> answer = api.uploadNote(puid, note.getCid(), note.getNotebookCid(), note.getTitle(),
                            note.getContent(), note.getAttachmentJson()).execute().body();
                    // For example, with three pending notes and a failed second upload, the first
                    // note is saved as synced, the event is (false, true), and the third waits for
                    // the next sync.
                    if (answer == null || answer.getResult() != 1) {
                        return new SyncFinishEvent(false, changes);
                    }
                    note.setEditStatus(0);
                    NoteDao.getInstance(context).save(note);
                    changes = true;
                }
                if (fetch) {
                    TDataList<NoteBook> books = api.listNoteBooks(puid).execute().body();
                    TDataList<Note> notes = api.listNotes(puid).execute().body();
                    // Both lists have to answer result 1 before either is saved, so neither is
                    // written unless both came back.
                    if (books == null || books.getResult() != 1 || notes == null || notes.getResult() != 1) {
                        return new SyncFinishEvent(false, changes);
                    }
                    for (NoteBook book : books.getData().getList()) {
                        NoteBookDao.getInstance(context).saveFromServer(book);
                        changes = true;
                    }
                    for (Note note : notes.getData().getList()) {
                        NoteDao.getInstance(context).saveFromServer(note);
                        changes = true;
                    }
                }
                return new SyncFinishEvent(true, changes);
            } catch (Exception e) {
                // Any exception, from the network or the database, ends in a failed event that
                // still reports the changes made before it.
                return new SyncFinishEvent(false, changes);
            }
        }

        @Override
        protected void onPostExecute(SyncFinishEvent event) {
            // The event is posted from the main thread whether the sync succeeded or not.
            EventBus.getDefault().post(event);
        }
    }
}
