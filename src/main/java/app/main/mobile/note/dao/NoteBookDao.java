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
        values.put("editStatus", book.getEditStatus());
        values.put("introduce", book.getIntroduce());
        values.put("friendsGroupIds", book.getFriendsGroupIds());
        values.put("groupInfos", book.getGroupInfos());
        db().insertWithOnConflict("notebook", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The notebooks in parentBook (the top level when null) whose name holds the keyword. */
    public List<NoteBook> queryNoteBooks(String keyword, NoteBook parentBook) {
        return queryChildBooks(parentBook == null ? "" : parentBook.getCid(), keyword);
    }

    public List<NoteBook> listChildBooks(String cid) {
        return queryChildBooks(cid, null);
    }

    /** A deleted notebook (edit status 2) is listed nowhere. */
    public List<NoteBook> queryChildBooks(String cid, String keyword) {
        return query("pcid = ? AND name LIKE ? AND editStatus != 2", cid, "%" + (keyword == null ? "" : keyword) + "%");
    }

    private List<NoteBook> query(String where, String... args) {
        List<NoteBook> books = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT cid, pcid, name, openedState, editStatus, (SELECT COUNT(*) FROM note"
                        + " WHERE notebookCid = notebook.cid), introduce, friendsGroupIds, groupInfos FROM notebook WHERE "
                        + where + " ORDER BY name", args)) {
            while (c.moveToNext()) {
                NoteBook book = new NoteBook();
                book.setCid(c.getString(0));
                book.setPcid(c.getString(1));
                book.setName(c.getString(2));
                book.setOpenedState(c.getInt(3));
                book.setEditStatus(c.getInt(4));
                book.setNumCount(c.getInt(5));
                book.setIntroduce(c.getString(6));
                book.setFriendsGroupIds(c.getString(7));
                book.setGroupInfos(c.getString(8));
                books.add(book);
            }
        }
        return books;
    }

    public NoteBook findNoteBook(String cid) {
        if (cid == null) {
            return null;
        }
        List<NoteBook> books = query("cid = ?", cid);
        return books.isEmpty() ? null : books.get(0);
    }

    /** The notebooks deleted on the device that the note server has not yet been told of. */
    public List<NoteBook> getDeletedNoteBooks() {
        return query("editStatus = 2");
    }

    public NoteBook getNoteBookByCid(String cid) {
        return findNoteBook(cid);
    }

    /** The top-level notebooks. */
    public List<NoteBook> getNoteBooks() {
        return listChildBooks("");
    }

    public List<NoteBook> getSubNoteBooks(String cid) {
        return listChildBooks(cid);
    }

    /** Every notebook below cid, at any depth. */
    public List<NoteBook> getAllSubNoteBooks(String cid) {
        List<NoteBook> all = new ArrayList<>();
        for (NoteBook book : listChildBooks(cid)) {
            all.add(book);
            all.addAll(getAllSubNoteBooks(book.getCid()));
        }
        return all;
    }

    /** A notebook from the note server, kept unless it was changed on the device. */
    public void saveFromServer(NoteBook book) {
        NoteBook local = findNoteBook(book.getCid());
        if (local == null || local.getEditStatus() == 0) {
            save(book);
        }
    }

    /** The top-level notebooks when pcid is null. */
    public List<NoteBook> listNoteBooks(String pcid) {
        return listChildBooks(pcid == null ? "" : pcid);
    }

    public List<NoteBook> listChildNoteBooks(String pcid) {
        return listNoteBooks(pcid);
    }

    /** A notebook changed on the device (moved, ...): the server's copy no longer replaces it. */
    public void saveNoteBook(NoteBook book) {
        book.setEditStatus(1);
        save(book);
    }

    public void updateNoteBook(NoteBook book) {
        save(book);
    }

    /**
     * The notebook's sub-notebooks and notes; the notebook stays, deleted (edit status 2), until
     * the note server is told of it.
     */
    public void deleteNoteBook(NoteBook book) {
        removeNoteBook(book);
        book.setEditStatus(2);
        save(book);
    }

    /** The notebook, its sub-notebooks and their notes. */
    public void removeNoteBook(NoteBook book) {
        for (NoteBook sub : listChildBooks(book.getCid())) {
            removeNoteBook(sub);
        }
        db().delete("note", "notebookCid = ?", new String[]{book.getCid()});
        db().delete("notebook", "cid = ?", new String[]{book.getCid()});
    }

    /** The notes in the notebook and in all its sub-notebooks. */
    public int getNoteCount(NoteBook book) {
        int count = countNotes(book.getCid());
        for (NoteBook sub : getAllSubNoteBooks(book.getCid())) {
            count += countNotes(sub.getCid());
        }
        return count;
    }

    /** How many notes lie directly in the notebook. */
    public int countNotes(String cid) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM note WHERE notebookCid = ?", new String[]{cid})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
