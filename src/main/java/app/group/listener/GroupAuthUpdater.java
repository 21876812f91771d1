package app.group.listener;

import android.content.Context;
import android.preference.PreferenceManager;

import com.elnoren.mobile.note.NoteBook;

/**
 * Keeps whether the notebook a note was last written into may be written into by others
 * ("note_last_operable").
 */
public class GroupAuthUpdater {

    public void update(Context context, NoteBook book) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("note_last_operable", book.getOperable()).apply();
    }
}
