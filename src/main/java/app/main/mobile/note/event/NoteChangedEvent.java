package app.main.mobile.note.event;

import com.elnoren.mobile.note.Note;

/**
 * A note was changed or removed; lists showing it refresh its row.
 */
public class NoteChangedEvent {
    private final Note note;

    public NoteChangedEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
