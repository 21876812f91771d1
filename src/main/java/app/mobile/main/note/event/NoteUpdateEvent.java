package app.mobile.main.note.event;

import com.elnoren.mobile.note.Note;

/**
 * A note was changed on the device (moved to another notebook, ...).
 */
public class NoteUpdateEvent {
    private final Note note;

    public NoteUpdateEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
