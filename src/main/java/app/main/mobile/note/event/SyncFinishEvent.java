package app.main.mobile.note.event;

/**
 * A sync of the notes with the note server ended, with or without success, and with or without
 * changes to the notes on the device.
 */
public class SyncFinishEvent {
    private final boolean success;
    private final boolean changes;

    public SyncFinishEvent(boolean success, boolean changes) {
        this.success = success;
        this.changes = changes;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean hasChanges() {
        return changes;
    }
}
