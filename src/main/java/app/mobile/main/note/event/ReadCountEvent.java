package app.mobile.main.note.event;

/** How many have read a note (noteId), as the readers' list counted them; type tells the list. */
public class ReadCountEvent {
    public final int count;
    public final String noteId;
    public final int type;

    public ReadCountEvent(int count, String noteId, int type) {
        this.count = count;
        this.noteId = noteId;
        this.type = type;
    }
}
