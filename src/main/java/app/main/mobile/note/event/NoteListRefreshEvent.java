package app.main.mobile.note.event;

/**
 * The notes of a notebook (cid) changed: lists showing them reload.
 */
public class NoteListRefreshEvent {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
