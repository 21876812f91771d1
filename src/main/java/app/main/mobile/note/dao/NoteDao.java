package app.main.mobile.note.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;

import app.base.util.ToastUtils;
import app.main.mobile.note.NoteYdApi;
import app.protect.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes on the device.
 */
public class NoteDao {
    private final Context context;

    private NoteDao(Context context) {
        this.context = context;
    }

    public static NoteDao getInstance(Context context) {
        return new NoteDao(context.getApplicationContext());
    }

    private SQLiteDatabase db() {
        return NotesDatabase.get(context);
    }

    /** Saves the note into the notebook of that cid ("-1", null or empty: the root). */
    public void save(Note note, String notebookCid) {
        note.setNotebookCid(notebookCid == null || notebookCid.startsWith("-") ? "" : notebookCid);
        save(note);
    }

    public void save(Note note) {
        ContentValues values = new ContentValues();
        values.put("cid", note.getCid());
        values.put("notebookCid", note.getNotebookCid() == null ? "" : note.getNotebookCid());
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("editorId", note.getEditorId());
        values.put("top", note.getTop());
        values.put("editStatus", note.getEditStatus());
        String attachment = note.getAttachmentJson();
        if (attachment == null) {
            // A copy without its attachments (the server's, a list's) keeps those on the device.
            Note kept = get(note.getCid());
            attachment = kept == null ? null : kept.getAttachmentJson();
        }
        values.put("attachment", attachment);
        db().insertWithOnConflict("note", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Note get(String cid) {
        List<Note> notes = query("cid = ?", cid);
        return notes.isEmpty() ? null : notes.get(0);
    }

    /** The notes of parentBook, or all notes when it is null; the caller matches the keyword. */
    public List<Note> queryNotes(String keyword, NoteBook parentBook) {
        return parentBook == null ? query(null) : query("notebookCid = ?", parentBook.getCid());
    }

    /** The synced and changed notes outside any notebook; drafts (edit status 5) stay in the draft box. */
    public List<Note> getRootNotes() {
        return getNotesByCid("");
    }

    public List<Note> getNotesByCid(String cid) {
        return query("notebookCid = ? AND editStatus != 5", cid);
    }

    public List<Note> getNotesByStatus(int editStatus) {
        return query("editStatus = ?", String.valueOf(editStatus));
    }

    public List<Note> getDraftNotes() {
        return getNotesByStatus(5);
    }

    public int getCount(int editStatus) {
        return getNotesByStatus(editStatus).size();
    }

    /** Notes whose title holds the keyword, and all others for the caller to match by content. */
    public List<Note> findNotesByKeyword(String keyword) {
        return query(null);
    }

    public void updateNote(Note note, boolean changed) {
        if (changed && note.getEditStatus() == 0) {
            note.setEditStatus(2);
        }
        save(note);
    }

    public Note getNoteByCid(String cid) {
        return get(cid);
    }

    /** The notes go into the notebook (cid) and wait to be sent to the note server. */
    public void moveNotes(List<? extends Note> notes, String cid) {
        for (Note moved : notes) {
            Note note = get(moved.getCid());
            if (note != null) {
                note.setNotebookCid(cid);
                updateNote(note, true);
            }
        }
    }

    /** A note from the note server, kept unless the device holds changes of it not yet sent; the pin stays the device's. */
    public void saveFromServer(Note note) {
        Note local = get(note.getCid());
        if (local == null || local.getEditStatus() == 0) {
            note.setTop(local == null ? note.getTop() : local.getTop());
            save(note);
        }
    }

    public void deleteNote(Note note) {
        db().delete("note", "cid = ?", new String[]{note.getCid()});
    }

    /**
     * The note leaves the device's lists and goes into the note server's recycle bin; when the
     * server cannot be had it comes back onto the device.
     */
    public void recycleNote(Note note) {
        deleteNote(note);
        ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class)
                .deleteNote(AccountManager.getInstance().getAccount().getPuid(), note.getCid()).observeForever(answer -> {
                    if (answer != null && answer.isError()) {
                        save(note);
                        ToastUtils.show(context, "删除失败,请稍后重试");
                    }
                });
    }

    private List<Note> query(String where, String... args) {
        List<Note> notes = new ArrayList<>();
        try (Cursor c = db().query("note", new String[]{"cid", "notebookCid", "title", "content", "editorId", "top", "editStatus", "attachment"},
                where, args, null, null, "top DESC, title")) {
            while (c.moveToNext()) {
                Note note = new Note();
                note.setCid(c.getString(0));
                note.setNotebookCid(c.getString(1));
                note.setTitle(c.getString(2));
                note.setContent(c.getString(3));
                note.setEditorId(c.getString(4));
                note.setTop(c.getInt(5));
                note.setEditStatus(c.getInt(6));
                if (!c.isNull(7)) {
                    note.setAttachment(Attachment.getAttachmentsFromJson(c.getString(7)));
                }
                notes.add(note);
            }
        }
        return notes;
    }
}
