package app.main.mobile.note.event;

import com.fanzhou.to.TData;

/**
 * The server's answer to the upload of a note (cid).
 */
public class NoteResultEvent {
    private final String cid;
    private final TData data;

    public NoteResultEvent(String cid, TData data) {
        this.cid = cid;
        this.data = data;
    }

    public String getCid() {
        return cid;
    }

    public TData getData() {
        return data;
    }
}
