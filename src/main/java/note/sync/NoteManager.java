/*
 * Singleton note service over the local notebook and note DAOs, with entry points that start load,
 * upload and sync tasks. Notebook listings get their note counts filled in here. Note searches
 * filter DAO results by title and plain text. The load and upload methods wrap the caller's
 * listener so results are reshaped or broadcast before the caller sees them, and syncNotes runs
 * NoteSyncTask on the class's shared executor.
 */
package note.sync;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import java.util.List;
import java.util.concurrent.Executor;

import app.base.task.AsyncTaskListener;
import app.main.mobile.common.NoteServiceBase;
import app.main.mobile.common.ThreadPools;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;

public class NoteManager extends NoteServiceBase {
    public static NoteManager instance;

    /**
     * Shared across instances; within this class only syncNotes uses it.
     */
    public static Executor executor = ThreadPools.newExecutor();

    public NoteBookDao noteBookDao;
    public NoteDao noteDao;

    public NoteManager(Context context) {
        super(context);
        noteBookDao = NoteBookDao.getInstance(context);
        noteDao = NoteDao.getInstance(context);
    }

    /**
     * Built from the application context, so the singleton holds no activity.
     */
    public static NoteManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<NoteBook> listNoteBooks(String keyword) {
        return listNoteBooksWithCount(keyword, null);
    }

    public List<NoteBook> listNoteBooksWithCount(String keyword, NoteBook parentBook) {
        List<NoteBook> noteBooks = noteBookDao.queryNoteBooks(keyword, parentBook);
        if (noteBooks == null) return null;

        if (noteBooks != null && !noteBooks.isEmpty()) {
            for (NoteBook book : noteBooks) {
                // A book's count is its own notes plus each direct child's numCount as the DAO
                // returns it, with no recount of children. For example, 3 own notes and children
                // at 2 and 5 give 10.
                int count = noteBookDao.countNotes(book.getCid());
                List<NoteBook> children = noteBookDao.listChildBooks(book.getCid());
                if (children != null && !children.isEmpty()) {
                    for (NoteBook child : children) {
                        count += child.getNumCount();
                    }
                }
                // Overwrites numCount in place on the books in the DAO's list.
                book.setNumCount(count);
            }
        }

        return noteBooks;
    }

    /**
     * Without a parent this returns the counted listing; with a parent, child books come from the
     * DAO without counts filled in here.
     */
    public List<NoteBook> searchNoteBooks(String keyword, NoteBook parentBook) {
        if (parentBook == null) {
            return listNoteBooksWithCount(keyword, parentBook);
        }
        return noteBookDao.queryChildBooks(parentBook.getCid(), keyword);
    }

    public void loadNoteBooks(String puid, AsyncTaskListener callback) {
        NoteBookLoadTask task = new NoteBookLoadTask(context);
        // The callers read the answer as a reply (TData): the list's result is handed on as one.
        task.setCallback(new ForwardingCallback(this, callback) {
            @Override
            public void onPostExecute(Object result) {
                // A null list result stays null; otherwise only the result code is copied into a
                // fresh TData, and the list itself is not passed on.
                TData<Object> reply = result == null ? null : new TData<>();
                if (reply != null) {
                    reply.setResult(((TDataList<?>) result).getResult());
                }
                super.onPostExecute(reply);
            }
        });
        task.execute(puid);
    }

    public void uploadNote(String cid, AsyncTaskListener callback) {
        NoteDetailLoadTask task = new NoteDetailLoadTask(context);
        // NoteSyncCallback posts refresh and result events for this cid before the caller's
        // listener runs.
        task.setCallback(new NoteSyncCallback(this, callback, cid));
        task.execute(cid);
    }

    public List<Note> searchNotes(String keyword) {
        return searchNotes(keyword, null);
    }

    public List<Note> searchNotes(String keyword, NoteBook parentBook) {
        List<Note> allNotes = noteDao.queryNotes(keyword, parentBook);
        if (allNotes == null) return null;

        // Walking backwards lets remove(i) run without shifting entries not yet checked.
        for (int i = allNotes.size() - 1; i >= 0; i--) {
            Note note = allNotes.get(i);
            // Matching is a case-sensitive substring test, so "Plan" matches the title "Plans" but
            // not "plan"; a title match keeps the note without parsing its content.
            if (!TextUtils.isEmpty(note.getTitle()) && note.getTitle().contains(keyword)) {
                continue;
            }

            // The content is parsed through ContentItems to get its plain text, which is then
            // searched the same way.
            ContentItems item = new ContentItems(context);
            item.setContentText(note.getContent());
            String text = item.getTxtContentText();
            if (!TextUtils.isEmpty(text) && text.contains(keyword)) {
                continue;
            }

            // Notes matching neither title nor text are dropped, so the DAO's list is filtered in
            // place and returned.
            allNotes.remove(i);
        }
        return allNotes;
    }

    public void syncNotes() {
        // Runs on the class's executor instead of the task's default one.
        new NoteSyncTask(context).executeOnExecutor(executor);
    }

}
