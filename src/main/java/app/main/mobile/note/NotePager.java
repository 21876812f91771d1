package app.main.mobile.note;

import android.content.Context;
import android.os.Parcelable;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.mobile.note.dao.NoteBookDao;

/**
 * Watches a list of notes and notebooks: it is pending while a note in it has changes not yet
 * sent to the note server (edit status neither 0 nor 5), or while it holds nothing but the draft
 * box ("-2") and the recycle bin ("-3"), as a newly signed-in user's list does before the server's
 * notes come; refresh recounts its notebooks' notes, sub-notebooks included. The selected
 * notebooks are those being moved.
 */
public class NotePager {
    private final Context context;
    private List<? extends Parcelable> items;
    private List<NoteBook> selected = new ArrayList<>();

    public NotePager(Context context, List<? extends Parcelable> items) {
        this.context = context;
        this.items = items;
    }

    public boolean isPending() {
        boolean empty = !items.isEmpty();
        for (Parcelable item : items) {
            if (item instanceof Note && ((Note) item).getEditStatus() != 0 && ((Note) item).getEditStatus() != 5) {
                return true;
            }
            empty &= item instanceof NoteBook && Arrays.asList("-2", "-3").contains(((NoteBook) item).getCid());
        }
        return empty;
    }

    public void setNoteBooks(List<NoteBook> noteBooks) {
        items = noteBooks;
    }

    public void refresh() {
        NoteBookDao dao = NoteBookDao.getInstance(context);
        for (Parcelable item : items) {
            if (item instanceof NoteBook && ((NoteBook) item).getCid() != null) {
                ((NoteBook) item).setNumCount(dao.getNoteCount((NoteBook) item));
            }
        }
    }

    public void setSelected(List<NoteBook> noteBooks) {
        selected = noteBooks;
    }
}
