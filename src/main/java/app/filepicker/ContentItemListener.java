package app.filepicker;

import com.elnoren.mobile.note.NoteInfo;

/**
 * A tap on a note's row in a list of notes shared with the user.
 */
public interface ContentItemListener {
    void onContentItemClick(NoteInfo note);
}
