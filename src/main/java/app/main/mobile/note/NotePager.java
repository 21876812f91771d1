package app.main.mobile.note;

import android.content.Context;
import android.os.Parcelable;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

import app.main.mobile.note.dao.NoteBookDao;

/**
 * Watches a list of notes and notebooks: it is pending while a note in it has changes not yet
 * sent to the note server (edit status neither 0 nor 5); refresh recounts its notebooks' notes,
 * sub-notebooks included. The selected notebooks are those being moved.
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
        for (Parcelable item : items) {
            if (item instanceof Note && ((Note) item).getEditStatus() != 0 && ((Note) item).getEditStatus() != 5) {
                return true;
            }
        }
        return false;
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
