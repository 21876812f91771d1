package app.main.mobile.note.event;

/**
 * A note (cid) reached the server.
 */
public class NoteSyncEvent {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
