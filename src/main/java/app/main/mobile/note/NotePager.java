package app.main.mobile.note;

import android.content.Context;
import android.os.Parcelable;

import com.elnoren.mobile.note.Note;

import java.util.List;

/**
 * Watches a note list's items: it is pending while a note in it has changes not yet sent to the
 * note server (edit status neither 0 nor 5).
 */
public class NotePager {
    private final List<Parcelable> items;

    public NotePager(Context context, List<Parcelable> items) {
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
}
