package app.mobile.main.note.event;

import com.elnoren.mobile.note.NoteInfo;

/**
 * A note written on the device: a new note (isNew) or a reply.
 */
public class NoteInfoEvent {
    public final NoteInfo noteInfo;
    public final boolean isNew;

    public NoteInfoEvent(NoteInfo noteInfo, boolean isNew) {
        this.noteInfo = noteInfo;
        this.isNew = isNew;
    }
}
