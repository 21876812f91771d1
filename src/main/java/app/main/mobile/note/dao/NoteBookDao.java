package app.main.mobile.note.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The notebooks on the device. A top-level notebook has an empty pcid; a keyword matches names.
 */
public class NoteBookDao {
    private final Context context;

    private NoteBookDao(Context context) {
        this.context = context;
    }

    public static NoteBookDao getInstance(Context context) {
        return new NoteBookDao(context.getApplicationContext());
    }

    private SQLiteDatabase db() {
        return NotesDatabase.get(context);
    }

    public void save(NoteBook book) {
        ContentValues values = new ContentValues();
        values.put("cid", book.getCid());
        values.put("pcid", book.getPcid() == null ? "" : book.getPcid());
        values.put("name", book.getName());
        values.put("openedState", book.getOpenedState());
        db().insertWithOnConflict("notebook", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The notebooks in parentBook (the top level when null) whose name holds the keyword. */
    public List<NoteBook> queryNoteBooks(String keyword, NoteBook parentBook) {
        return queryChildBooks(parentBook == null ? "" : parentBook.getCid(), keyword);
    }

    public List<NoteBook> listChildBooks(String cid) {
        return queryChildBooks(cid, null);
    }

    public List<NoteBook> queryChildBooks(String cid, String keyword) {
        List<NoteBook> books = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT cid, pcid, name, openedState, (SELECT COUNT(*) FROM note"
                        + " WHERE notebookCid = notebook.cid) FROM notebook WHERE pcid = ? AND name LIKE ? ORDER BY name",
                new String[]{cid, "%" + (keyword == null ? "" : keyword) + "%"})) {
            while (c.moveToNext()) {
                NoteBook book = new NoteBook();
                book.setCid(c.getString(0));
                book.setPcid(c.getString(1));
                book.setName(c.getString(2));
                book.setOpenedState(c.getInt(3));
                book.setNumCount(c.getInt(4));
                books.add(book);
            }
        }
        return books;
    }

    /** How many notes lie directly in the notebook. */
    public int countNotes(String cid) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM note WHERE notebookCid = ?", new String[]{cid})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
