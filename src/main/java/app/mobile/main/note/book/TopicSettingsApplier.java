package app.mobile.main.note.book;

import android.content.Context;
import android.preference.PreferenceManager;

import com.elnoren.mobile.note.NoteBook;

/**
 * Keeps the sharing of the notebook a note was last written into ("note_last_openedState"), so
 * that the next note starts with it.
 */
public class TopicSettingsApplier {

    public void apply(Context context, NoteBook book) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("note_last_openedState", book.getOpenedState()).apply();
    }
}
