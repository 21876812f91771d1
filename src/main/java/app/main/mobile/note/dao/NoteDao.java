package app.main.mobile.note.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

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

    public void save(Note note) {
        ContentValues values = new ContentValues();
        values.put("cid", note.getCid());
        values.put("notebookCid", note.getNotebookCid() == null ? "" : note.getNotebookCid());
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("editorId", note.getEditorId());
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

    private List<Note> query(String where, String... args) {
        List<Note> notes = new ArrayList<>();
        try (Cursor c = db().query("note", new String[]{"cid", "notebookCid", "title", "content", "editorId"},
                where, args, null, null, "title")) {
            while (c.moveToNext()) {
                Note note = new Note();
                note.setCid(c.getString(0));
                note.setNotebookCid(c.getString(1));
                note.setTitle(c.getString(2));
                note.setContent(c.getString(3));
                note.setEditorId(c.getString(4));
                notes.add(note);
            }
        }
        return notes;
    }
}
